// Stands in for the service broker's messenger connection: its state (2 is connected), proxy and queued requests.
package unnamed;

import android.os.Message;

import java.util.ArrayDeque;

public class ServiceConnectionState {
    public final ConnectionOwner owner;
    public final ArrayDeque<Message> queue = new ArrayDeque<>();
    public ServiceProxy service;
    public int connectionState;
    public String failure;

    public ServiceConnectionState(ConnectionOwner owner) {
        this.owner = owner;
    }

    // Ends the connection and drops its queued requests, keeping the reason.
    public synchronized void fail(String reason) {
        failure = reason;
        connectionState = 0;
        service = null;
        queue.clear();
    }
}
