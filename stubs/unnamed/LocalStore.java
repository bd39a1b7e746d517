// Stands in for the analytics runtime's local event store: events kept on the device until they are sent.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class LocalStore extends RuntimeComponent {
    public final List<EventRecord> events = new ArrayList<>();

    public LocalStore(AnalyticsRuntime runtime) {
        super(runtime);
    }

    public void reset() {
        checkOnWorkerThread();
        events.clear();
    }
}
