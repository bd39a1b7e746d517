// Stands in for the analytics runtime's app state part, set up first by the start.
package unnamed;

public class AppStateComponent {
    public final AnalyticsRuntime runtime;
    public boolean initialized;

    public AppStateComponent(AnalyticsRuntime runtime) {
        this.runtime = runtime;
    }

    public void initialize() {
        runtime.worker.checkOnWorkerThread();
        initialized = true;
    }
}
