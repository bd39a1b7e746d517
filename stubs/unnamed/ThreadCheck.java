// Stands in for the analytics runtime's thread check.
package unnamed;

public final class ThreadCheck {
    private ThreadCheck() {
    }

    /** True when the current thread is not an analytics worker. */
    public static boolean needsWorkerThread() {
        return !(Thread.currentThread() instanceof AnalyticsWorker);
    }
}
