// Stands in for the analytics runtime's event controller: consent, TCF data, collection and triggers.
package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;

public class EventController extends RuntimeComponent {
    public final AtomicReference<String> cachedAppInstanceId = new AtomicReference<>();
    public final AuthState authState;
    public DelayedTask tcfTask;
    public TcfPreferenceListener tcfListener;
    public DelayedTask triggerTask;
    /** The consent in effect, and the DMA consent in effect. */
    public ConsentSettings consent;
    public DmaConsent dmaConsent;
    public boolean collecting;
    /** Trigger records waiting for processTriggers. */
    public final List<TriggerRecord> pendingTriggers = new ArrayList<>();

    public EventController(AnalyticsRuntime runtime) {
        super(runtime);
        authState = new AuthState(runtime);
    }

    /** Stores consent whose source has precedence over the stored one, and applies it when asked. */
    public void setConsent(ConsentSettings settings, boolean apply) {
        AnalyticsRuntime owner = (AnalyticsRuntime) runtime;
        if (!ConsentSettings.hasPrecedence(settings.source, owner.prefs.getConsent().source)) {
            owner.logger.info.logValue("Lower precedence consent source ignored, proposed source", settings.source);
            return;
        }
        owner.prefs.getPreferences().edit().putString("consent_settings", settings.encode())
                .putInt("consent_source", settings.source).apply();
        if (apply) {
            applyConsent(settings);
        }
    }

    public void setDmaConsent(DmaConsent settings, boolean apply) {
        checkOnWorkerThread();
        AnalyticsRuntime owner = (AnalyticsRuntime) runtime;
        SharedPreferences preferences = owner.prefs.getPreferences();
        if (!ConsentSettings.hasPrecedence(settings.source,
                DmaConsent.parse(preferences.getString("dma_consent_settings", null)).source)) {
            owner.logger.info.logValue("Lower precedence consent source ignored, proposed source", settings.source);
            return;
        }
        preferences.edit().putString("dma_consent_settings", settings.encoded).apply();
        if (apply) {
            dmaConsent = settings;
        }
    }

    public void applyConsent(ConsentSettings settings) {
        checkOnWorkerThread();
        consent = settings;
    }

    /** Keeps the TCF entries (IABTCF_*) of the app's default preferences in the measurement prefs when they change. */
    public void refreshTcf() {
        checkOnWorkerThread();
        AnalyticsRuntime owner = (AnalyticsRuntime) runtime;
        StringBuilder tcf = new StringBuilder();
        for (Map.Entry<String, ?> entry : new TreeMap<>(owner.prefs.getDefaultPreferences().getAll()).entrySet()) {
            if (entry.getKey().startsWith("IABTCF_")) {
                tcf.append(entry.getKey()).append('=').append(entry.getValue()).append(';');
            }
        }
        SharedPreferences preferences = owner.prefs.getPreferences();
        if (!tcf.toString().equals(preferences.getString("tcf_data", ""))) {
            preferences.edit().putString("tcf_data", tcf.toString()).apply();
            owner.logger.debug.logValue("TCF data changed", tcf);
        }
    }

    public void startCollection() {
        checkOnWorkerThread();
        collecting = true;
    }

    public List<TriggerRecord> getPendingTriggers() {
        return pendingTriggers;
    }

    /** Handles the queued trigger records in order: each one's time is stored as its id's latest. */
    public void processTriggers() {
        checkOnWorkerThread();
        SharedPreferences.Editor editor = ((AnalyticsRuntime) runtime).prefs.getPreferences().edit();
        for (TriggerRecord record : pendingTriggers) {
            editor.putLong("trigger_timestamp:" + record.id, record.timestamp);
        }
        editor.apply();
        pendingTriggers.clear();
    }
}
