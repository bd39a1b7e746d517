// Stands in for the analytics prefs' boolean entry; false when unset.
package unnamed;

public class PrefBoolean {
    public final AnalyticsPrefs prefs;
    public final String key;

    public PrefBoolean(AnalyticsPrefs prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    public boolean getValue() {
        prefs.checkOnWorkerThread();
        return prefs.getPreferences().getBoolean(key, false);
    }

    public void setEnabled(boolean value) {
        prefs.checkOnWorkerThread();
        prefs.getPreferences().edit().putBoolean(key, value).apply();
    }
}
