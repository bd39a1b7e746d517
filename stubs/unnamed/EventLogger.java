// Stands in for the event logging service: a plain stand-in that keeps the events it is given.
package unnamed;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventLogger {
    public final List<LogTask> events = new CopyOnWriteArrayList<>();
    private final String sessionId = UUID.randomUUID().toString();

    public String getSessionId() {
        return sessionId;
    }
}
