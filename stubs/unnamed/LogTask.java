// Stands in for the scanner's logging task: hands one event to the event logger.
package unnamed;

public class LogTask implements Runnable {
    public final EventLogger logger;
    public final LogEventFactory factory;
    public final LogEventType type;
    public final String sessionId;
    public final int code;
    public final boolean flag;

    public LogTask(EventLogger logger, LogEventFactory factory, LogEventType type, String sessionId, int code, boolean flag) {
        this.logger = logger;
        this.factory = factory;
        this.type = type;
        this.sessionId = sessionId;
        this.code = code;
        this.flag = flag;
    }

    @Override
    public void run() {
        logger.events.add(this);
    }
}
