// Stands in for the analytics prefs' health monitor: where its start, count and value are kept, and how often it reports.
package unnamed;

public class HealthMonitor {
    public AnalyticsPrefs prefs;
    public String startKey;
    public String countKey;
    public String valueKey;
    public long interval;
}
