// Stands in for the service broker's messenger client that owns service connections, with its executor.
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public class ConnectionOwner {
    public final ScheduledExecutorService executor;

    public ConnectionOwner(ScheduledExecutorService executor) {
        this.executor = executor;
    }
}
