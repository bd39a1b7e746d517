/*
 * Tests, under Robolectric, the TaskRunner kinds that connect futures, coroutine continuations and
 * executors. Each test builds its inputs by hand, constructs a TaskRunner from a kind number and
 * two targets, calls run on the test thread and then inspects the targets. Kind 0 copies a
 * finished ListenableFuture into a SettableFuture, kind 11 resumes a suspended call without
 * dispatching, and the two-argument constructor resumes a suspended call with a future's outcome.
 * BoundedDispatcher and SerialExecutor get fake executors that only collect the Runnables handed
 * to them, so the test decides when each worker pass runs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.SettableFuture;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.function.Consumer;
import java.util.logging.LogRecord;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.DispatchedTaskKt;
import kotlinx.coroutines.ExecutorsKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FuturesTest {
    @Test
    public void doneFutureOutcomeLandsInSettableFuture() throws Exception {
        SettableFuture<Object> result = SettableFuture.create();
        // Kind 0 with a future that is already complete: the value must be set on result by the
        // time run returns, with no executor involved.
        TaskRunner runner = new TaskRunner(0, Futures.immediateFuture("v"), result);
        runner.run();
        assertEquals("v", result.get());
        // The runner's toString is expected to start with TaskRunner and then give the target
        // future's description, which shows status=SUCCESS once the value is set.
        assertTrue(runner.toString().matches("TaskRunner,SettableFuture@.*status=SUCCESS.*"));

        IOException cause = new IOException();
        SettableFuture<Object> failed = SettableFuture.create();
        new TaskRunner(0, Futures.immediateFailedFuture(cause), failed).run();
        // A failed source passes on its exact exception: get wraps it in ExecutionException, and
        // the cause is the same IOException instance.
        assertSame(cause, assertThrows(ExecutionException.class, failed::get).getCause());

        SettableFuture<Object> notDone = SettableFuture.create();
        // A source that is not done yet is not waited on; the target fails at once, with an
        // IllegalStateException as the cause.
        new TaskRunner(0, SettableFuture.create(), notDone).run();
        assertTrue(assertThrows(ExecutionException.class, notDone::get).getCause() instanceof IllegalStateException);
    }

    @Test
    public void boundedDispatcherRunsQueuedTasksInPassesOf16() {
        ArrayDeque<Runnable> passes = new ArrayDeque<>();
        // ExecutorsKt.from turns passes::add into the dispatcher's executor, so each worker pass
        // is only queued in passes and runs when the test polls it; the parallelism limit is 1.
        BoundedDispatcher dispatcher = new BoundedDispatcher(ExecutorsKt.from(passes::add), 1);
        List<Throwable> handled = new ArrayList<>();
        List<Integer> ran = new ArrayList<>();
        // Exceptions thrown by tasks are expected to go to the current thread's uncaught exception
        // handler rather than end the pass, so the handler collects them.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> handled.add(e));
        try {
            for (int i = 0; i < 40; i++) {
                int n = i;
                dispatcher.dispatch(EmptyCoroutineContext.INSTANCE, () -> {
                    ran.add(n);
                    if (n == 3) {
                        throw new IllegalStateException();
                    }
                });
            }
            // With limit 1, the 40 dispatches start a single worker, and the later tasks join its
            // queue.
            assertEquals(1, passes.size());
            int[] sizes = new int[3];
            // Each pass runs at most 16 tasks and then queues itself again: 16 tasks, then 32 in
            // total, then the last 8 make 40.
            for (int pass = 0; pass < 3; pass++) {
                passes.poll().run();
                sizes[pass] = ran.size();
            }
            assertEquals("[16, 32, 40]", Arrays.toString(sizes));
            // Task 3 throws, yet all 40 tasks run, and no pass is queued after the third.
            assertTrue(passes.isEmpty() && handled.get(0) instanceof IllegalStateException);
            assertEquals(39, ran.get(39).intValue());
            // RUNNING_WORKERS reads the dispatcher's running-worker count, which is expected to be
            // back at 0 once the queue has drained.
            assertEquals(0, BoundedDispatcher.RUNNING_WORKERS.get(dispatcher));
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
    }

    @Test
    public void suspendedCallResumedUndispatchedOnCallingThread() {
        List<Object> results = new ArrayList<>();
        List<Thread> resumedOn = new ArrayList<>();
        CancellableContinuationImpl<Object> call = suspendedCall(result -> {
            results.add(result);
            resumedOn.add(Thread.currentThread());
        });
        // Kind 11 gets an executor that fails the test if it is used, so the call must be resumed
        // with Unit directly on this thread.
        new TaskRunner(11, ExecutorsKt.from(block -> fail()), call).run();
        assertEquals(List.of(Unit.INSTANCE), results);
        assertEquals(List.of(Thread.currentThread()), resumedOn);
    }

    /** A caller suspended in a cancellable call; what it is resumed with goes to resumed. */
    private static CancellableContinuationImpl<Object> suspendedCall(Consumer<Object> resumed) {
        // A plain Continuation whose resumeWith forwards the raw result, so a failure arrives as a
        // kotlin Result.Failure object, not as a thrown exception.
        CancellableContinuationImpl<Object> call = new CancellableContinuationImpl<>(new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
                resumed.accept(result);
            }
        }, DispatchedTaskKt.MODE_CANCELLABLE);
        // getResult marks the call as suspended, so a later resume is delivered to the delegate's
        // resumeWith rather than kept for getResult to return.
        call.initCancellability();
        call.getResult();
        return call;
    }

    @Test
    public void serialExecutorRunsTasksOneAtATimeInOrder() {
        List<Runnable> workers = new ArrayList<>();
        // The worker Runnable is only collected in workers, so tasks queue up until the test runs
        // it.
        SerialExecutor executor = new SerialExecutor(workers::add);
        List<String> log = new ArrayList<>();
        List<LogRecord> logged = new ArrayList<>();
        // The filter records each log record and then returns false, so records are captured but
        // never published.
        SerialExecutor.logger.setFilter(record -> !logged.add(record));
        try {
            executor.execute(() -> {
                // This is captured while the worker runs, when its toString reports the running
                // task instead of a state; the task added here joins the same worker's queue.
                log.add(workers.get(0).toString());
                executor.execute(() -> log.add("d"));
            });
            executor.execute(() -> {
                throw new IllegalStateException();
            });
            executor.execute(() -> log.add("c"));
            // Three executes before the worker runs still produce only one queued worker.
            assertEquals("SequentialExecutorWorker{state=QUEUED}", workers.get(0).toString());
            workers.get(0).run();
            // Task d, queued from inside the first task, ran in the same worker, so no second
            // worker was submitted.
            assertEquals(1, workers.size());
            assertTrue(log.get(0).startsWith("SequentialExecutorWorker{running="));
            // The task that threw IllegalStateException is logged and skipped, so c and d still
            // run in order.
            assertEquals(Arrays.asList("c", "d"), log.subList(1, 3));
            assertTrue(logged.get(0).getThrown() instanceof IllegalStateException);
            // runCount went up once for the single worker run, even though four tasks ran.
            assertEquals(1L, executor.runCount);

            executor.execute(() -> {
                throw new Error();
            });
            // An Error is not caught: it escapes the worker's run, the worker returns to IDLE and
            // the run is still counted.
            assertThrows(Error.class, workers.get(1)::run);
            assertEquals("SequentialExecutorWorker{state=IDLE}", workers.get(1).toString());
            assertEquals(2L, executor.runCount);
        } finally {
            SerialExecutor.logger.setFilter(null);
        }
    }

    @Test
    public void listenableFutureOutcomeResumesSuspendedCall() {
        List<Object> results = new ArrayList<>();
        // The two-argument constructor takes a future and a suspended call; on success the call is
        // resumed with the plain value.
        new TaskRunner(Futures.immediateFuture("v"), suspendedCall(results::add)).run();
        assertEquals(List.of("v"), results);

        IOException cause = new IOException();
        new TaskRunner(Futures.immediateFailedFuture(cause), suspendedCall(results::add)).run();
        // On failure the call is resumed with a Result.Failure that holds the same exception.
        assertSame(cause, ((Result.Failure) results.get(1)).exception);

        CancellableContinuationImpl<Object> canceled = suspendedCall(results::add);
        new TaskRunner(Futures.immediateCancelledFuture(), canceled).run();
        // A cancelled future cancels the call instead of resuming it with a value.
        assertTrue(canceled.isCancelled());
    }
}
