// Stands in for the analytics prefs' long entry; 0 when unset.
package unnamed;

public class PrefLong {
    public final AnalyticsPrefs prefs;
    public final String key;

    public PrefLong(AnalyticsPrefs prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    public long get() {
        prefs.checkOnWorkerThread();
        return prefs.getPreferences().getLong(key, 0L);
    }

    public void set(long value) {
        prefs.checkOnWorkerThread();
        prefs.getPreferences().edit().putLong(key, value).apply();
    }
}
