// Stands in for the scanner's model cache.
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ModelCache {
    public static final Map<Object, Object> entries = new ConcurrentHashMap<>();

    private ModelCache() {
    }
}
