// Stands in for the analytics runtime's session tracker.
package unnamed;

public class SessionTracker extends RuntimeComponent {
    public final SessionTimer sessionTimer = new SessionTimer(this);

    public SessionTracker(AnalyticsRuntime runtime) {
        super(runtime);
    }
}
