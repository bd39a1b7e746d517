// Stands in for the scanner's log event types.
package unnamed;

public enum LogEventType {
    ON_DEVICE_BARCODE_CLOSE
}
