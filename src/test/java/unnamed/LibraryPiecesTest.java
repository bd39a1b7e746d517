/*
 * Tests TaskRunner kinds that deliver results between library-style objects: a loaded resource to
 * a load request, an overflow popup to its presenter, lifecycle callbacks that unregister, posts
 * to subscribers, a typeface to a font callback, a render listener to a decoder, frame bounds
 * decoded for a parked thread, and the release of a barcode scanner session. Each test sets the
 * public fields of its objects to the state a kind expects, runs the TaskRunner once on the test
 * thread and checks the fields afterwards. Several tests run the same kind a second time to check
 * what changes on a repeated call.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.github.penfeizhou.animation.decode.FrameSeqDecoder;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    @Test
    public void loadedResourceReachesOnlyRegisteredRequest() {
        // pendingCallbacks starts at 3 so that each run can be seen to lower it by one.
        LoadJob job = new LoadJob(new EngineResource("image"), "REMOTE");
        job.pendingCallbacks.set(3);
        LoadRequest request = new LoadRequest();
        // The entry pairs the request with ExecutorsHelper.direct; the checks right after run need
        // the delivery to be finished before run returns.
        job.callbacks.entries.add(new CallbackEntry(request, ExecutorsHelper.direct));
        // Kind 1 delivers only to a request that is still in job.callbacks: the resource is
        // acquired once, the entry is removed and the count drops from 3 to 2.
        new TaskRunner(1, request, job).run();
        assertSame(job.engineResource, request.resource);
        assertEquals("REMOTE", request.dataSource);
        assertEquals(1, job.engineResource.acquired);
        assertTrue(job.callbacks.entries.isEmpty());
        assertEquals(2, job.pendingCallbacks.get());

        // Now unregistered: nothing is delivered, but the count still drops.
        request.resource = null;
        new TaskRunner(1, request, job).run();
        assertNull(request.resource);
        assertEquals(1, job.engineResource.acquired);
        assertEquals(1, job.pendingCallbacks.get());

        LoadRequest failing = new LoadRequest() {
            @Override
            public void onResourceReady(EngineResource resource, Object dataSource) {
                throw new IllegalStateException("boom");
            }
        };
        job.callbacks.entries.add(new CallbackEntry(failing, ExecutorsHelper.direct));
        // An exception thrown by the request's onResourceReady comes out of run wrapped in
        // CallbackException, with the original exception as the cause.
        CallbackException e = assertThrows(CallbackException.class, new TaskRunner(1, failing, job)::run);
        assertEquals("boom", e.getCause().getMessage());
    }

    @Test
    public void overflowPopupOpensOnlyAtAttachedMenuView() {
        // A fully set-up activity is needed so that the view can later be attached to its window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View menuView = new View(activity);
        OverflowPresenter presenter = new OverflowPresenter();
        presenter.menu = new MenuModel();
        List<MenuModel> changed = new ArrayList<>();
        presenter.menu.callback = changed::add;
        presenter.menuView = menuView;
        // A placeholder posted runnable; kind 2 is expected to clear it whether or not it shows
        // the popup.
        presenter.postedOpenRunnable = () -> { };
        OverflowPopup popup = new OverflowPopup(new TextView(activity), menuView);
        // menuView is not attached yet, so the popup must not show and presenter.overflowPopup
        // stays null.
        new TaskRunner(2, popup, presenter).run();
        assertFalse(popup.isShowing());
        assertNull(presenter.overflowPopup);
        assertNull(presenter.postedOpenRunnable);

        // Setting menuView as the content view attaches it, which lets the second run show the
        // popup and store it on the presenter.
        activity.setContentView(menuView);
        new TaskRunner(2, popup, presenter).run();
        assertTrue(popup.isShowing());
        assertSame(popup, presenter.overflowPopup);
        // Across both runs, the menu's callback received two changes.
        assertEquals(2, changed.size());
    }

    @Test
    public void unregisteredCallbacksHearNoMoreActivities() {
        Application application = RuntimeEnvironment.getApplication();
        int[] created = {0};
        ActivityCallbacks callbacks = new ActivityCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                created[0]++;
            }
        };
        application.registerActivityLifecycleCallbacks(callbacks);
        Robolectric.buildActivity(Activity.class).create();
        // Kind 3 unregisters the callbacks from the application, so only the activity created
        // before it is counted: the result is 1, not 2.
        new TaskRunner(3, application, callbacks).run();
        Robolectric.buildActivity(Activity.class).create();
        assertEquals(1, created[0]);
    }

    @Test
    public void postReachesSubscriberAndEmptyQueueFails() {
        List<Object> received = new ArrayList<>();
        // Runnable::run makes the executor run each post on the calling thread before enqueue
        // returns.
        PostDispatcher dispatcher = new PostDispatcher(Runnable::run);
        dispatcher.enqueue(new PendingPost("event", received::add));
        assertEquals(List.of("event"), received);
        // Running the dispatcher's runner again with no post queued throws IllegalStateException.
        assertThrows(IllegalStateException.class, dispatcher.runner::run);
        // Posts wait for a busy executor however many there are.
        List<Runnable> held = new ArrayList<>();
        // held::add keeps the runners instead of running them, so all 30 posts are queued before
        // any is delivered.
        PostDispatcher busy = new PostDispatcher(held::add);
        for (int i = 0; i < 30; i++) {
            busy.enqueue(new PendingPost(i, received::add));
        }
        held.forEach(Runnable::run);
        // That is 1 event from the first dispatcher plus 30 here, so none of the queued posts was
        // lost.
        assertEquals(31, received.size());
    }

    @Test
    public void loadedFontReachesCallback() {
        FontRequestHolder holder = new FontRequestHolder();
        List<Typeface> loaded = new ArrayList<>();
        holder.callback = loaded::add;
        // Kind 5 passes the typeface to holder.callback.
        new TaskRunner(5, holder, Typeface.MONOSPACE).run();
        assertEquals(List.of(Typeface.MONOSPACE), loaded);
        holder.callback = null;
        // With the callback cleared, the same run must return without throwing.
        new TaskRunner(5, holder, Typeface.MONOSPACE).run();
    }

    @Test
    public void renderListenerIsAdded() {
        // An empty buffer is used because this test only checks that kind 6 adds the listener to
        // renderListeners.
        AnimationDecoder decoder = new AnimationDecoder(new ByteLoader(ByteBuffer.allocate(0)));
        FrameSeqDecoder.RenderListener listener = new FrameSeqDecoder.RenderListener() {
            public void onStart() { }
            public void onRender(ByteBuffer buffer) { }
            public void onEnd() { }
        };
        new TaskRunner(6, listener, decoder).run();
        assertTrue(decoder.renderListeners.contains(listener));
    }

    @Test
    public void frameBoundsDecodedOnceForParkedThread() throws Exception {
        // A fixed 16-byte header, then width 30 and height 20 as big-endian ints, which is
        // ByteBuffer's default order; the last 8 of the 32 bytes stay zero.
        ByteBuffer png = ByteBuffer.allocate(32).putLong(0x89504E470D0A1A0AL).putInt(13).putInt(0x49484452)
                .putInt(30).putInt(20);
        AnimationDecoder decoder = new AnimationDecoder(new ByteLoader(png));
        decodeFor(decoder);
        Rect bounds = decoder.frameBounds;
        assertEquals(new Rect(0, 0, 30, 20), bounds);
        // A second decode leaves the same Rect instance in place, so the bounds are cached once
        // they are set.
        decodeFor(decoder);
        assertSame(bounds, decoder.frameBounds);
        // An existing reader is read again from its start.
        decoder.frameBounds = null;
        decodeFor(decoder);
        assertEquals(bounds, decoder.frameBounds);

        AnimationDecoder unreadable = new AnimationDecoder(new ByteLoader(ByteBuffer.allocate(8)));
        // An 8-byte buffer is too short to hold the header and the size, so the decoder falls back
        // to the shared EMPTY_BOUNDS instance.
        decodeFor(unreadable);
        assertSame(AnimationDecoder.EMPTY_BOUNDS, unreadable.frameBounds);
    }

    /**
     * Starts a thread that parks itself and runs kind 7 for it; the thread must then end within 5
     * seconds, so kind 7 is expected to unpark the waiting thread after it decodes.
     */
    private static void decodeFor(AnimationDecoder decoder) throws InterruptedException {
        Thread waiter = new Thread(LockSupport::park);
        // If kind 7 unparks the thread before it reaches park, the permit makes park return at
        // once, so the start order does not matter.
        waiter.start();
        new TaskRunner(7, waiter, decoder).run();
        waiter.join(5000);
        assertFalse(waiter.isAlive());
    }

    @Test
    public void lastReleaseClosesScannerAndLogsOnce() throws Exception {
        EventLogger logger = new EventLogger();
        ScannerSession session = new ScannerSession(new BarcodeEngine(), logger, true, 0);
        session.refCount.set(2);
        session.running.set(true);
        ModelCache.entries.put("model", 1);
        LoggerCache.entries.put("logger", 1);
        TaskCompletionSource<Object> first = new TaskCompletionSource<>();
        // The first of two releases keeps the engine open and running true, but it clears both
        // caches and completes the completion source.
        new TaskRunner(26, session, first).run();
        assertFalse(session.engine.closed);
        assertTrue(session.running.get());
        assertTrue(ModelCache.entries.isEmpty() && LoggerCache.entries.isEmpty() && first.getTask().isComplete());

        // On the last release the close is logged on BackgroundExecutor; the test waits for a task
        // queued there afterwards, which relies on that executor running its tasks in order.
        new TaskRunner(26, session, new TaskCompletionSource<>()).run();
        CountDownLatch logged = new CountDownLatch(1);
        BackgroundExecutor.INSTANCE.execute(logged::countDown);
        assertTrue(logged.await(5, TimeUnit.SECONDS));
        assertTrue(session.engine.closed);
        assertFalse(session.running.get());
        // Exactly one ON_DEVICE_BARCODE_CLOSE event, carrying the logger's session id and
        // TYPE_THICK for this session.
        assertEquals(1, logger.events.size());
        LogTask event = logger.events.get(0);
        assertEquals(LogEventType.ON_DEVICE_BARCODE_CLOSE, event.type);
        assertEquals(logger.getSessionId(), event.sessionId);
        assertEquals(ModelType.TYPE_THICK, event.factory.builder.modelType);

        // A third release, made after the count has reached zero, throws IllegalStateException.
        assertThrows(IllegalStateException.class, new TaskRunner(26, session, new TaskCompletionSource<>())::run);
    }
}
