// Stands in for the futures library's sequential executor: runs its tasks one at a time, in order, on the executor it wraps.
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class SerialExecutor implements Executor {
    public static final Logger logger = Logger.getLogger(SerialExecutor.class.getName());
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    /** 1 IDLE, 2 QUEUING, 3 QUEUED, 4 RUNNING. */
    public int state = 1;
    public long runCount;
    private final Executor executor;

    public SerialExecutor(Executor executor) {
        this.executor = executor;
    }

    /** Queues the task and starts a worker unless one is already queued or running. */
    @Override
    public void execute(Runnable task) {
        synchronized (queue) {
            queue.add(task);
            if (state == 3 || state == 4) {
                return;
            }
            state = 3;
        }
        // Unlike Guava's SequentialExecutor, skips QUEUING and keeps the task queued if the worker
        // is rejected.
        executor.execute(new TaskRunner(this));
    }
}
