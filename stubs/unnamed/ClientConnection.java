// Stands in for the sign-in library's connection of one client: keeps the failure it is told of.
package unnamed;

public class ClientConnection {
    public ConnectionStatus failure;

    public void onConnectionFailed(ConnectionStatus status, Exception exception) {
        failure = status;
    }
}
