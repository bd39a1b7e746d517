// Stands in for the analytics runtime's flag registry.
package unnamed;

public final class FlagRegistry {
    private FlagRegistry() {
    }

    /** Flags are the defaults in MeasurementFlags, so there is nothing to load. */
    public static void touch() {
    }
}
