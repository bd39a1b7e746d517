// Stands in for the analytics runtime's stored settings: the measurement SharedPreferences and the values kept there.
package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.SparseArray;

import com.google.android.gms.common.internal.Preconditions;

import java.util.Map;

public class AnalyticsPrefs extends RuntimeComponent {
    public boolean hasBeenOpened;
    /** Opened by the runtime's start. */
    public SharedPreferences preferences;
    public HealthMonitor healthMonitor;
    public final PrefString appInstanceId = new PrefString(this, "app_instance_id");
    public final PrefString rollouts = new PrefString(this, "rollouts");
    public final PrefString lastAuth = new PrefString(this, "last_auth");
    public final PrefLong firstOpenTime = new PrefLong(this, "first_open_time");
    public final PrefLong sessionId = new PrefLong(this, "session_id");
    public final PrefBoolean uploadSetting = new PrefBoolean(this, "upload_setting");
    public final PrefBoolean startupFlag = new PrefBoolean(this, "startup_flag");
    /** When the session was last active (wall-clock ms); it expires after SESSION_TIMEOUT without activity. */
    public final PrefLong lastSessionActivity = new PrefLong(this, "last_session_activity");
    public static final long SESSION_TIMEOUT = 1800000L;

    public AnalyticsPrefs(AnalyticsRuntime runtime) {
        super(runtime);
    }

    @Override
    protected boolean initializedAtStart() {
        return true;
    }

    public SharedPreferences getPreferences() {
        return Preconditions.checkNotNull(preferences);
    }

    /** The app's default preferences, where a consent management platform keeps its TCF data. */
    public SharedPreferences getDefaultPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(((AnalyticsRuntime) runtime).context);
    }

    /** The stored consent and its source; 100, the lowest precedence, when none is stored. */
    public ConsentSettings getConsent() {
        checkOnWorkerThread();
        SharedPreferences stored = getPreferences();
        return ConsentSettings.parse(stored.getString("consent_settings", null), stored.getInt("consent_source", 100));
    }

    /** The latest handled trigger time per trigger id, stored under trigger_timestamp:<id>. */
    public SparseArray<Long> getTriggerTimestamps() {
        checkOnWorkerThread();
        SparseArray<Long> timestamps = new SparseArray<>();
        for (Map.Entry<String, ?> entry : getPreferences().getAll().entrySet()) {
            if (entry.getKey().startsWith("trigger_timestamp:")) {
                timestamps.put(Integer.parseInt(entry.getKey().substring(18)), (Long) entry.getValue());
            }
        }
        return timestamps;
    }

    public boolean isSessionExpired(long now) {
        return now - lastSessionActivity.get() > SESSION_TIMEOUT;
    }

    public void setDeferredCollection(boolean deferred) {
        checkOnWorkerThread();
        getPreferences().edit().putBoolean("deferred_analytics_collection", deferred).apply();
    }
}
