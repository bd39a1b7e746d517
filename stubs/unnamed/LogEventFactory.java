// Stands in for the scanner's log event factory: a built event's details.
package unnamed;

public class LogEventFactory {
    public final LogEventBuilder builder;
    public final int code;

    public LogEventFactory(LogEventBuilder builder, int code) {
        this.builder = builder;
        this.code = code;
    }
}
