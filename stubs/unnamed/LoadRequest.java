// Stands in for the image loader's request: receives the loaded resource and its data source.
package unnamed;

public class LoadRequest {
    public final StateVerifier stateVerifier = new StateVerifier();
    public final Object requestLock = new Object();
    public EngineResource resource;
    public Object dataSource;

    public void onResourceReady(EngineResource resource, Object dataSource) {
        this.resource = resource;
        this.dataSource = dataSource;
    }
}
