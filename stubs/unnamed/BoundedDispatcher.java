// Stands in for the coroutine library's limited-parallelism dispatcher: at most limit workers run its tasks on the delegate.
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

public final class BoundedDispatcher extends CoroutineDispatcher {
    public static final AtomicIntegerFieldUpdater<BoundedDispatcher> RUNNING_WORKERS =
            AtomicIntegerFieldUpdater.newUpdater(BoundedDispatcher.class, "runningWorkers");
    public final CoroutineDispatcher delegate;
    public final Object workerLock = new Object();
    private final int limit;
    private final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();
    private volatile int runningWorkers;

    public BoundedDispatcher(CoroutineDispatcher delegate, int limit) {
        this.delegate = delegate;
        this.limit = limit;
    }

    /** Queues the task and starts a worker on the delegate while fewer than limit run. */
    @Override
    public void dispatch(CoroutineContext context, Runnable task) {
        queue.add(task);
        synchronized (workerLock) {
            if (runningWorkers >= limit) {
                return;
            }
            RUNNING_WORKERS.incrementAndGet(this);
        }
        Runnable first = pollTask();
        if (first != null) {
            DispatchedContinuationKt.safeDispatch(delegate, this, new TaskRunner(8, first, this));
        }
    }

    /** The next task, or null after the worker's count is given back. */
    public Runnable pollTask() {
        while (true) {
            Runnable task = queue.poll();
            if (task != null) {
                return task;
            }
            synchronized (workerLock) {
                if (queue.isEmpty()) {
                    RUNNING_WORKERS.decrementAndGet(this);
                    return null;
                }
            }
        }
    }
}
