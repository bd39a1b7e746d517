// Stands in for the sign-in library's per-client connection handler.
package unnamed;

import java.util.Set;

public class ConnectionHandler {
    public final ApiManager manager;
    public final ApiClient client;
    public final ClientKey key;
    public boolean connected;
    public AccountLookup accountLookup;
    public Set scopes;

    public ConnectionHandler(ApiManager manager, ApiClient client, ClientKey key) {
        this.manager = manager;
        this.client = client;
        this.key = key;
    }

    // Hands the failure to the connection registered under this client's key, if any.
    public void onSignInFailed(ConnectionStatus status) {
        ClientConnection connection = manager.connections.get(key);
        if (connection != null) {
            connection.onConnectionFailed(status, null);
        }
    }
}
