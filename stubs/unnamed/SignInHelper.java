// Stands in for the sign-in library's sign-in coordinator: the handler, scopes and sign-in client of one sign-in.
package unnamed;

import java.util.Set;

public class SignInHelper {
    public final ConnectionHandler connectionHandler;
    public final Set scopes;
    public final BaseClient signInClient;

    public SignInHelper(ConnectionHandler connectionHandler, Set scopes, BaseClient signInClient) {
        this.connectionHandler = connectionHandler;
        this.scopes = scopes;
        this.signInClient = signInClient;
    }
}
