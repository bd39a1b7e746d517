// Stands in for the measurement library's user property value: its time, value, name and origin.
package unnamed;

public class PropertyValue {
    public final long timestamp;
    public final Object value;
    public final String name;
    public final String origin;

    public PropertyValue(long timestamp, Object value, String name, String origin) {
        this.timestamp = timestamp;
        this.value = value;
        this.name = name;
        this.origin = origin;
    }
}
