// Stands in for the measurement library's app info: what the client tells the service about the app.
package unnamed;

public class AppInfo {
    public final String appId;
    public final String dmaConsent;

    public AppInfo(String appId, String dmaConsent) {
        this.appId = appId;
        this.dmaConsent = dmaConsent;
    }
}
