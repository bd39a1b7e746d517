/*
 * Tests TaskRunner kinds that complete Play services-style tasks. Kind 13 runs a Callable into a
 * CompletionHolder's task, kind 18 applies a continuation to a finished TaskState, kind 19 runs a
 * Callable into a TaskCompletionSource, and kind 29 forwards a task's failure to a listener under
 * a lock. Unlike the other test classes, it runs without Robolectric.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

import org.junit.Test;

public class TasksTest {
    @Test
    public void callableValueBecomesTaskResult() {
        CompletionHolder holder = new CompletionHolder();
        // Kind 13 makes the callable's value the task's result.
        new TaskRunner(13, holder, (Callable) () -> "v").run();
        assertEquals("v", holder.task.result);

        IOException cause = new IOException();
        CompletionHolder failed = new CompletionHolder();
        // A checked exception is stored as it is.
        new TaskRunner(13, failed, (Callable) () -> {
            throw cause;
        }).run();
        assertSame(cause, failed.task.getException());

        CompletionHolder canceled = new CompletionHolder();
        // A CancellationException cancels the task instead of failing it.
        new TaskRunner(13, canceled, (Callable) () -> {
            throw new CancellationException();
        }).run();
        assertTrue(canceled.task.canceled);

        CompletionHolder done = new CompletionHolder();
        done.task.setResult("first");
        // Completing a task that is already complete throws IllegalStateException and keeps the
        // first result.
        assertThrows(IllegalStateException.class, new TaskRunner(13, done, (Callable) () -> "second")::run);
        assertEquals("first", done.task.result);
    }

    @Test
    public void continuationCompletesItsResult() {
        TaskState antecedent = new TaskState();
        antecedent.setResult(2);
        // The continuation receives the antecedent task, and its value becomes the completion's
        // result: 2 + "!" gives "2!".
        ContinuationCompletion completion = new ContinuationCompletion(task -> ((TaskState) task).result + "!");
        new TaskRunner(18, antecedent, completion).run();
        assertEquals("2!", completion.result.result);

        TaskState canceledTask = new TaskState();
        canceledTask.setCanceled();
        ContinuationCompletion skipped = new ContinuationCompletion(task -> {
            throw new AssertionError();
        });
        // A canceled antecedent skips the continuation, which would throw if run, and cancels the
        // result.
        new TaskRunner(18, canceledTask, skipped).run();
        assertTrue(skipped.result.canceled);

        IOException cause = new IOException();
        ContinuationCompletion wrapped = new ContinuationCompletion(task -> {
            throw new RuntimeExecutionException(cause);
        });
        // A RuntimeExecutionException thrown by the continuation is unwrapped, so the result fails
        // with its cause.
        new TaskRunner(18, antecedent, wrapped).run();
        assertSame(cause, wrapped.result.getException());
    }

    @Test
    public void processingCallableCompletesSource() {
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        // Kind 19 takes the callable first and the source second, the reverse of kind 13.
        new TaskRunner(19, (Callable) () -> "v", source).run();
        assertEquals("v", source.getTask().getResult());

        ProcessingException processing = new ProcessingException("p", null);
        TaskCompletionSource<Object> failed = new TaskCompletionSource<>();
        new TaskRunner(19, (Callable) () -> {
            // A ProcessingException is set on the source as it is.
            throw processing;
        }, failed).run();
        assertSame(processing, failed.getTask().getException());

        IOException cause = new IOException();
        TaskCompletionSource<Object> wrapped = new TaskCompletionSource<>();
        // Any other exception is wrapped in a ProcessingException whose message starts with
        // Internal error and whose cause is the original.
        new TaskRunner(19, (Callable) () -> {
            throw cause;
        }, wrapped).run();
        Exception stored = wrapped.getTask().getException();
        assertTrue(stored instanceof ProcessingException && stored.getMessage().startsWith("Internal error"));
        assertSame(cause, stored.getCause());
    }

    @Test
    public void taskFailureForwardedToListenerUnderLock() {
        IOException cause = new IOException();
        TaskState task = new TaskState();
        task.setException(cause);
        List<Exception> received = new ArrayList<>();
        FailureForwarder forwarder = new FailureForwarder(null);
        forwarder.listener = exception -> {
            // The listener checks that it is called while forwarder.lock is held.
            assertTrue(Thread.holdsLock(forwarder.lock));
            received.add(exception);
        };
        new TaskRunner(29, task, forwarder).run();
        assertEquals(List.of(cause), received);

        forwarder.listener = null;
        // A second run, with the listener cleared, delivers nothing more.
        new TaskRunner(-1, task, forwarder).run();
        assertEquals(1, received.size());
    }
}
