// Stands in for the scanner's logger cache.
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LoggerCache {
    public static final Map<Object, Object> entries = new ConcurrentHashMap<>();

    private LoggerCache() {
    }
}
