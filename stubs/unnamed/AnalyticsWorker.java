// Stands in for the analytics runtime's worker: one background thread that runs posted tasks in order.
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

public final class AnalyticsWorker extends HandlerThread {
    private final Handler handler;

    public AnalyticsWorker() {
        super("Measurement Worker");
        start();
        handler = new Handler(getLooper());
    }

    public void checkOnWorkerThread() {
        if (Thread.currentThread() != this) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public void post(Runnable task) {
        handler.post(task);
    }

    public void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }
}
