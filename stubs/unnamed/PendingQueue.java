// Stands in for the event bus's queue of pending posts: unbounded, so a post waiting for a busy executor is never refused.
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;

public class PendingQueue extends LinkedBlockingQueue<PendingPost> {
    /** The caller's two arguments set nothing that this queue keeps. */
    public PendingQueue(int code, boolean flag) {
    }

    public PendingPost pollPending() {
        return poll();
    }
}
