// Stands in for the tasks library's task implementation: holds the result, exception or cancellation, set once.
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

public class TaskState extends TaskBase implements TaskResult {
    public boolean complete;
    public boolean canceled;
    public Object result;
    public Exception exception;

    @Override
    public synchronized Exception getException() {
        return exception;
    }

    /** Sets the outcome unless one is already set. */
    private synchronized boolean complete(Object value, Exception e, boolean cancel) {
        if (complete) {
            return false;
        }
        complete = true;
        result = value;
        exception = e;
        canceled = cancel;
        return true;
    }

    @Override
    public boolean trySetResult(Object value) {
        return complete(value, null, false);
    }

    @Override
    public boolean trySetCanceled() {
        return complete(null, null, true);
    }

    public void setResult(Object value) {
        Preconditions.checkState(trySetResult(value));
    }

    public void setException(Exception e) {
        // Null passes here; the library rejects it.
        Preconditions.checkState(complete(null, e, false));
    }

    public void setCanceled() {
        Preconditions.checkState(trySetCanceled());
    }
}
