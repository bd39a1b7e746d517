// Stands in for the measurement library's event record: an event's name, parameters, origin and time.
package unnamed;

import android.os.Bundle;

public class EventRecord {
    public final String name;
    public final Bundle params;
    public final String origin;
    public final long timestamp;

    public EventRecord(String name, Bundle params, String origin, long timestamp) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestamp = timestamp;
    }
}
