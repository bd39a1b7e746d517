// Stands in for the sign-in library's base client (also the sign-in client): keeps the service
// request and the disconnect it is asked for; nothing is sent off the machine.
package unnamed;

import java.util.Set;

public class BaseClient extends ApiClient {
    public AccountLookup accountLookup;
    public Set requestedScopes;
    public boolean disconnected;
    public String disconnectReason;

    public BaseClient(boolean signIn, Set scopes) {
        super(signIn, scopes);
    }

    /**
     * This stub only records its arguments, while the library sends the request to its bound
     * service.
     */
    public void getRemoteService(AccountLookup accountLookup, Set scopes) {
        this.accountLookup = accountLookup;
        this.requestedScopes = scopes;
    }

    public void disconnect() {
        disconnected = true;
    }

    public void disconnectWithReason(String reason) {
        disconnectReason = reason;
        disconnect();
    }
}
