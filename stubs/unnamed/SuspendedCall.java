// Stands in for the coroutine library's cancellable continuation: one waiting caller, read as a future.
package unnamed;

import com.google.common.util.concurrent.AbstractFuture;

import kotlin.Result;

public final class SuspendedCall extends AbstractFuture<Object> {
    /** Resumes with a value, or fails with a Result.Failure's exception. */
    public void resumeWith(Object result) {
        if (result instanceof Result.Failure) {
            setException(((Result.Failure) result).exception);
        } else {
            set(result);
        }
    }

    /** Resumes on the current thread, without the dispatcher. */
    public void resumeUndispatched(CallDispatcher dispatcher, Object value) {
        resumeWith(value);
    }

    public boolean cancel(Throwable cause) {
        return cancel(false);
    }
}
