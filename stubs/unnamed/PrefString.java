// Stands in for the analytics prefs' string entry.
package unnamed;

public class PrefString {
    public final AnalyticsPrefs prefs;
    public final String key;

    public PrefString(AnalyticsPrefs prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    public String read() {
        prefs.checkOnWorkerThread();
        return prefs.getPreferences().getString(key, null);
    }

    public void put(String value) {
        prefs.checkOnWorkerThread();
        prefs.getPreferences().edit().putString(key, value).apply();
    }
}
