// Stands in for the analytics runtime's flag: a setting with its default value.
package unnamed;

public class MeasurementFlag<V> {
    public final V defaultValue;

    public MeasurementFlag(V defaultValue) {
        this.defaultValue = defaultValue;
    }

    /** The given override when there is one, else the default. */
    @SuppressWarnings("unchecked")
    public V get(Object override) {
        return override != null ? (V) override : defaultValue;
    }
}
