// Stands in for the session tracker's timer: resuming keeps the session alive, or starts a new one once it has expired.
package unnamed;

public class SessionTimer {
    public final SessionTracker tracker;

    public SessionTimer(SessionTracker tracker) {
        this.tracker = tracker;
    }

    public void resume() {
        AnalyticsPrefs prefs = ((AnalyticsRuntime) tracker.runtime).prefs;
        long now = System.currentTimeMillis();
        if (prefs.isSessionExpired(now)) {
            prefs.sessionId.set(now / 1000L);
        }
        prefs.lastSessionActivity.set(now);
    }
}
