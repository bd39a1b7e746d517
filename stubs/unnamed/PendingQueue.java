// Stands in for the event bus's queue of pending posts.
package unnamed;

import java.util.concurrent.ArrayBlockingQueue;

public class PendingQueue extends ArrayBlockingQueue<PendingPost> {
    public PendingQueue(int capacity, boolean fair) {
        super(capacity, fair);
    }

    public PendingPost pollPending() {
        return poll();
    }
}
