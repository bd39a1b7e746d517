// Stands in for the analytics runtime's start request: the library version bundled with the app and the options.
package unnamed;

public class InitRequest {
    public long bundledVersion;
    public InitOptions options;
}
