// Stands in for the image loader's engine resource: a loaded resource counting its holders.
package unnamed;

public class EngineResource {
    public final Object resource;
    public int acquired;

    public EngineResource(Object resource) {
        this.resource = resource;
    }

    public synchronized void acquire() {
        // Glide throws here for a recycled resource; this stub does not check.
        acquired++;
    }
}
