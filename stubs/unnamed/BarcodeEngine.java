// Stands in for the native barcode engine: a plain stand-in that only records being closed.
package unnamed;

public class BarcodeEngine {
    public volatile boolean closed;

    public void close() {
        closed = true;
    }
}
