// Stands in for the coroutine library's dispatcher: runs dispatched blocks on an executor.
package unnamed;

import java.util.concurrent.Executor;

public class CallDispatcher {
    public final Executor executor;

    public CallDispatcher(Executor executor) {
        this.executor = executor;
    }

    public boolean isDispatchNeeded(Object context) {
        return true;
    }

    public void dispatch(Object context, Runnable block) {
        executor.execute(block);
    }
}
