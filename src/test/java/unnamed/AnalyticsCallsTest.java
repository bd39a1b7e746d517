/*
 * Robolectric tests that drive an AnalyticsRuntime through TaskRunner kinds 20, 23, 25, 27 and 28
 * and a session query. Each checks what reaches the service client, the measurement preferences
 * and the FA log. Every call goes through run, which posts to the runtime's worker looper and
 * drains it, so tasks run in order on that thread and their exceptions come back to the test.
 * start must come first in each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsCallsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AnalyticsRuntime runtime;

    private void start() {
        runtime = new AnalyticsRuntime(app, new InitRequest());
        // Drains whatever the constructor queued on the worker, so start-up work is finished
        // before a test posts its own tasks.
        run(() -> { });
    }

    /** Runs the task on the worker and waits; answers what it threw. */
    private RuntimeException run(Runnable task) {
        AtomicReference<RuntimeException> thrown = new AtomicReference<>();
        runtime.worker.post(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                thrown.set(e);
            }
        });
        // idle runs every task that is due on the worker, so on return the posted task and
        // anything it queued for now have finished.
        shadowOf(runtime.worker.getLooper()).idle();
        return thrown.get();
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("com.google.android.gms.measurement.prefs", 0);
    }

    private static boolean logged(String message) {
        return ShadowLog.getLogsForTag("FA").stream().anyMatch(item -> item.msg.startsWith(message));
    }

    @Test
    public void appInstanceIdComesFromTheService() {
        start();
        AppMeasurementDynamiteService service = new AppMeasurementDynamiteService();
        service.runtime = runtime;
        List<String> ids = new ArrayList<>();
        ResultCallback callback = bundle -> ids.add(bundle.getString("value"));
        // Kind 20 asks the service for the app instance id; asking twice must give the same
        // non-null value.
        run(new TaskRunner(20, callback, service));
        run(new TaskRunner(20, callback, service));
        assertEquals(2, ids.size());
        assertNotNull(ids.get(0));
        assertEquals(ids.get(0), ids.get(1));
    }

    @Test
    public void conditionalPropertyReachesTheServiceAsOneRecord() {
        start();
        List<ConditionalRecord> sent = runtime.serviceClient.conditionalProperties;
        Bundle bundle = new Bundle();
        bundle.putString("origin", "app");
        bundle.putLong("value", 7L);
        // Without a name, the request is rejected with IllegalArgumentException and nothing is
        // sent.
        assertTrue(run(new TaskRunner(23, bundle, runtime.eventController)) instanceof IllegalArgumentException);
        bundle.putString("name", "tier");
        bundle.putString("trigger_event_name", "checkout");
        bundle.putString("triggered_event_name", "bought");
        bundle.putString("timed_out_event_name", "waited");
        bundle.putString("expired_event_name", "1 bad");
        // An event name that starts with a digit and contains a space, such as 1 bad, blocks the
        // whole record.
        run(new TaskRunner(23, bundle, runtime.eventController));
        assertEquals(0, sent.size());

        bundle.putString("expired_event_name", "ended");
        run(new TaskRunner(23, bundle, runtime.eventController));
        assertEquals(1, sent.size());
        ConditionalRecord record = sent.get(0);
        assertEquals("app", record.origin);
        assertEquals("tier", record.property.name);
        assertEquals(7L, record.property.value);
        assertEquals("checkout", record.triggerEventName);
        assertEquals("bought", record.triggeredEvent.name);
        assertEquals("waited", record.timedOutEvent.name);
        assertEquals("ended", record.expiredEvent.name);

        prefs().edit().putBoolean("measurement_enabled", false).commit();
        run(new TaskRunner(23, bundle, runtime.eventController));
        // With measurement disabled, the record count stays at one and the reason is logged.
        assertEquals(1, sent.size());
        assertTrue(logged("Conditional property not set since app measurement is disabled"));
    }

    @Test
    public void sessionIdIsAnsweredOnlyForALiveConsentedSession() {
        start();
        AnalyticsPrefs prefs = runtime.prefs;
        List<Bundle> answers = new ArrayList<>();
        // This two-argument TaskRunner asks for the current session id and hands the answer, which
        // may be null, to the list.
        Runnable ask = new TaskRunner(runtime.eventController, answers::add);
        run(ask);
        assertTrue(answers.get(0).getLong("value") > 0L);
        // The id is the start time in seconds, allowing 1 of rounding: a start at 12345678 ms
        // gives 12345.
        assertEquals(runtime.startTime / 1000L, answers.get(0).getLong("value"), 1L);

        // Last activity older than SESSION_TIMEOUT by one second makes the session expired, so no
        // id is answered.
        run(() -> prefs.lastSessionActivity.set(System.currentTimeMillis() - AnalyticsPrefs.SESSION_TIMEOUT - 1000L));
        run(ask);
        assertNull(answers.get(1));

        EnumMap<ConsentType, ConsentValue> denied = new EnumMap<>(ConsentType.class);
        denied.put(ConsentType.ANALYTICS_STORAGE, ConsentValue.DENIED);
        run(() -> {
            prefs.lastSessionActivity.set(System.currentTimeMillis());
            // Fresh activity but denied analytics storage, set with source -10, also yields null,
            // so consent is checked apart from expiry.
            runtime.eventController.setConsent(new ConsentSettings(denied, -10), true);
        });
        run(ask);
        assertNull(answers.get(2));
        assertTrue(logged("Analytics storage consent denied; will not get session id"));
    }

    @Test
    public void dmaConsentWithPrecedenceIsStoredAndSent() {
        start();
        ServiceClient client = runtime.serviceClient;
        // With the client disconnected, the first consent is checked on client.appInfo and the
        // second on client.dmaConsent.
        run(client::disconnect);
        DmaConsent first = new DmaConsent(true, 20, true, null);
        run(new TaskRunner(25, first, runtime.eventController));
        assertEquals(first.encoded, prefs().getString("dma_consent_settings", null));
        assertEquals(first.encoded, client.appInfo.dmaConsent);

        DmaConsent second = new DmaConsent(false, 10, true, null);
        run(new TaskRunner(25, second, runtime.eventController));
        // Source 10 replaces the stored source 20, so a lower number takes precedence.
        assertEquals(second.encoded, client.dmaConsent);

        run(new TaskRunner(25, new DmaConsent(true, 30, null, null), runtime.eventController));
        // Source 30 is above the stored 10, so the stored consent stays the second one and the
        // rejection is logged.
        assertEquals(second.encoded, prefs().getString("dma_consent_settings", null));
        assertTrue(logged("Lower precedence consent source ignored, proposed source: 30"));
    }

    @Test
    public void triggerRecordsNotNewerThanTheStoredOneAreSkipped() {
        start();
        // Stored timestamp 1000 for trigger key 3: the record at 1001 is newer and accepted, while
        // the one at 1000 is equal and skipped.
        prefs().edit().putLong("trigger_timestamp:3", 1000L).commit();
        List<TriggerRecord> records = Arrays.asList(new TriggerRecord(3, 1001L), new TriggerRecord(3, 1000L));
        run(new TaskRunner(27, runtime.eventController, records));
        assertEquals(1001L, prefs().getLong("trigger_timestamp:3", 0L));
        assertTrue(runtime.eventController.pendingTriggers.isEmpty());
    }

    @Test
    public void changingTheExternalIdRefreshesTheIdentity() {
        start();
        run(() -> runtime.prefs.appInstanceId.put("abc"));
        run(new TaskRunner(28, runtime.eventController, "user1"));
        // Setting user1 as the first external id keeps the app instance id abc.
        assertEquals("abc", prefs().getString("app_instance_id", null));
        run(new TaskRunner(28, runtime.eventController, "user2"));
        // Switching to user2 clears the stored app instance id and records the new external id.
        assertNull(prefs().getString("app_instance_id", null));
        assertEquals("user2", runtime.identity.externalId);
    }
}
