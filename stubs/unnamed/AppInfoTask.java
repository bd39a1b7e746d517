// Stands in for the measurement library's service call that sends the app info to the service.
package unnamed;

public class AppInfoTask implements Runnable {
    public final ServiceClient client;
    public final AppInfo appInfo;

    // kind picks the call; the code makes only 1, the app info.
    public AppInfoTask(ServiceClient client, AppInfo appInfo, int kind) {
        this.client = client;
        this.appInfo = appInfo;
    }

    @Override
    public void run() {
        client.appInfo = appInfo;
    }
}
