// Stands in for the analytics runtime's component base: a part counted by its runtime and initialized once.
package unnamed;

public class RuntimeComponent {
    public WorkerContext runtime;
    public boolean initialized;

    public RuntimeComponent(AnalyticsRuntime runtime) {
        this.runtime = runtime;
    }

    /**
     * Counts the component in its runtime. One with nothing to set up is initialized here; the
     * others are initialized by the runtime's start (kind 21).
     */
    public void register() {
        AnalyticsRuntime owner = (AnalyticsRuntime) runtime;
        owner.componentCount++;
        if (!initializedAtStart()) {
            owner.initializedCount.incrementAndGet();
            initialized = true;
        }
    }

    protected boolean initializedAtStart() {
        return false;
    }

    public void checkOnWorkerThread() {
        runtime.getWorker().checkOnWorkerThread();
    }

    public void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }
}
