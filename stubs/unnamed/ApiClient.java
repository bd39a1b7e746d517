// Stands in for the sign-in library's API client: whether it needs sign-in, and the scopes it asks for.
package unnamed;

import java.util.Set;

public class ApiClient {
    public final Set scopes;
    private final boolean signIn;

    public ApiClient(boolean signIn, Set scopes) {
        this.signIn = signIn;
        this.scopes = scopes;
    }

    public boolean requiresSignIn() {
        return signIn;
    }
}
