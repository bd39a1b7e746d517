/*
 * Robolectric tests of AnalyticsRuntime start-up, with the manifest's meta-data adjusted per test
 * before the runtime is built. start builds the runtime and drains its worker looper, so every
 * start-up task has run before the assertions read the measurement preferences and runtime fields.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsStartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts from the manifest as shipped, with the given keys added to its meta-data. */
    private AnalyticsRuntime start(Bundle extra) {
        // Changes the shadow package info, so the runtime reads these keys as if they shipped in
        // the manifest; this must happen before the constructor.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putAll(extra);
        AnalyticsRuntime runtime = new AnalyticsRuntime(app, new InitRequest());
        idle(runtime);
        return runtime;
    }

    private static void idle(AnalyticsRuntime runtime) {
        shadowOf(runtime.worker.getLooper()).idle();
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("com.google.android.gms.measurement.prefs", 0);
    }

    @Test
    public void startInitializesEveryComponentOnceAndStoresItsState() {
        Bundle metaData = new Bundle();
        metaData.putBoolean("google_analytics_default_allow_ad_storage", false);
        metaData.putBoolean("google_analytics_default_allow_analytics_storage", true);
        AnalyticsRuntime runtime = start(metaData);

        assertTrue(runtime.started);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FA")) {
            // Every FA log line must be below ERROR; the message serves as the failure text.
            assertTrue(item.msg, item.type < Log.ERROR);
        }
        SharedPreferences prefs = prefs();
        assertTrue(prefs.getBoolean("has_been_opened", false));
        assertEquals("1:42:android:chart", prefs.getString("gmp_app_id", null));
        assertTrue(prefs.getLong("session_id", 0L) > 0L);
        assertEquals(runtime.startTime, prefs.getLong("first_open_time", 0L));
        // The manifest defaults are stored with consent source -10.
        assertEquals(-10, prefs.getInt("consent_source", 0));
        // Follows google_analytics_default_allow_ad_storage set to false.
        assertEquals(ConsentValue.DENIED, runtime.eventController.consent.values.get(ConsentType.AD_STORAGE));
        assertTrue(prefs.getBoolean("startup_flag", false));
        assertEquals(app.getPackageName(), runtime.identity.appId);
        assertEquals("Chart", runtime.identity.appName);
        // The installer is recorded as manual_install, since none is set for the package in this
        // test.
        assertEquals("manual_install", runtime.identity.installerPackage);

        AtomicReference<Exception> thrown = new AtomicReference<>();
        runtime.worker.post(() -> {
            try {
                // Kind 21 initializes a second time on the worker, and that second initialization
                // must throw IllegalStateException.
                new TaskRunner(21, new InitRequest(), runtime).run();
            } catch (IllegalStateException e) {
                thrown.set(e);
            }
        });
        idle(runtime);
        assertEquals("Can't initialize twice", thrown.get().getMessage());
    }

    @Test
    public void scheduledTaskRunsOnTheWorkerOnlyWhenScheduled() {
        Bundle metaData = new Bundle();
        metaData.putBoolean("google_analytics_tcf_data_enabled", false);
        AnalyticsRuntime runtime = start(metaData);
        // commit writes synchronously, so the TC string is in the default preferences before the
        // runner reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("IABTCF_TCString", "CP").commit();
        DelayedTask refresh = new DelayedTask(runtime.eventController, runtime, 2);
        TaskRunner runner = new TaskRunner(17, runtime, refresh);

        // scheduledAt is still 0, so running the runner does nothing and tcf_data stays unset.
        runner.run();
        idle(runtime);
        assertEquals(null, prefs().getString("tcf_data", null));

        // A nonzero scheduledAt marks the task as scheduled; running it resets the mark to 0 and
        // stores the TC string in key=value; form.
        refresh.scheduledAt = 1L;
        runner.run();
        idle(runtime);
        assertEquals(0L, refresh.scheduledAt);
        assertEquals("IABTCF_TCString=CP;", prefs().getString("tcf_data", null));
    }
}
