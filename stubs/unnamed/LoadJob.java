// Stands in for the image loader's load job: the finished resource and the requests waiting for it.
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public class LoadJob {
    public final CallbackList callbacks = new CallbackList();
    public final AtomicInteger pendingCallbacks = new AtomicInteger();
    public EngineResource engineResource;
    public Object dataSource;

    public LoadJob(EngineResource engineResource, Object dataSource) {
        this.engineResource = engineResource;
        this.dataSource = dataSource;
    }

    public synchronized void removeCallback(LoadRequest request) {
        callbacks.entries.removeIf(entry -> entry.request == request);
    }

    public void decrementPendingCallbacks() {
        pendingCallbacks.decrementAndGet();
    }
}
