// Stands in for the measurement library's service call that asks for the app instance id and answers the caller.
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

public class ServiceTask implements Runnable {
    public final ServiceClient client;
    public final AppInfo appInfo;
    public final ResultCallback callback;

    // kind picks the call; the code makes only 20, the app instance id request.
    public ServiceTask(ServiceClient client, AppInfo appInfo, ResultCallback callback, int kind) {
        this.client = client;
        this.appInfo = appInfo;
        this.callback = callback;
    }

    @Override
    public void run() {
        Bundle bundle = new Bundle();
        bundle.putString("value", client.appInstanceId(appInfo));
        try {
            callback.send(bundle);
        } catch (RemoteException e) {
            AnalyticsLogger logger = ((AnalyticsRuntime) client.runtime).logger;
            AnalyticsRuntime.verifyComponent(logger);
            logger.error.logValue("Failed to get app instance id", e);
        }
    }
}
