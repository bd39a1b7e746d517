// Stands in for the analytics runtime's view of its worker: what a scheduled task needs to run there.
package unnamed;

public interface WorkerContext {
    void verifyState();

    AnalyticsWorker getWorker();
}
