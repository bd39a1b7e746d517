// Stands in for the barcode scanner's session: the engine it holds and the references to it.
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ScannerSession {
    public static volatile boolean closedOnce;
    public final AtomicInteger refCount = new AtomicInteger();
    public final AtomicBoolean running = new AtomicBoolean();
    public final BarcodeEngine engine;
    public final EventLogger eventLogger;
    public final boolean isThick;
    public final int scannerOptions;

    public ScannerSession(BarcodeEngine engine, EventLogger eventLogger, boolean isThick, int scannerOptions) {
        this.engine = engine;
        this.eventLogger = eventLogger;
        this.isThick = isThick;
        this.scannerOptions = scannerOptions;
    }
}
