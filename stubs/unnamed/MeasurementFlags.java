// Stands in for the analytics runtime's flag table: the flags the start reads, with their defaults.
package unnamed;

public final class MeasurementFlags {
    private MeasurementFlags() {
    }

    public static final MeasurementFlag<Long> healthCheckInterval = new MeasurementFlag<>(3600000L);
    public static final MeasurementFlag<Long> triggerJobDelay = new MeasurementFlag<>(15000L);
    public static final MeasurementFlag<Integer> bootDelaySeconds = new MeasurementFlag<>(60);
    public static final MeasurementFlag<Boolean> triggerUris = new MeasurementFlag<>(true);
}
