// Stands in for the measurement library's service client, with a local stand-in service that keeps what it is sent.
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

public class ServiceClient extends RuntimeComponent {
    // The service's state: the connection, what it was sent, and the app instance id it made per app.
    public boolean connected;
    public AppInfo appInfo;
    public String dmaConsent;
    public boolean uploadSetting;
    public final List<ConditionalRecord> conditionalProperties = new ArrayList<>();
    public final Map<String, String> appInstanceIds = new HashMap<>();

    public ServiceClient(AnalyticsRuntime runtime) {
        super(runtime);
    }

    // The flag picks details of the app info that the stand-in service does not keep.
    public AppInfo createAppInfo(boolean flag) {
        AnalyticsRuntime owner = (AnalyticsRuntime) runtime;
        return new AppInfo(owner.getIdentity().getAppId(),
                owner.prefs.getPreferences().getString("dma_consent_settings", null));
    }

    // Runs the task against the service, connecting first when there is no connection.
    public void runOnService(Runnable task) {
        checkOnWorkerThread();
        if (!connected) {
            reconnect();
        }
        task.run();
    }

    public boolean isServiceAvailable() {
        return AnalyticsUtils.isServiceEnabled(((AnalyticsRuntime) runtime).context);
    }

    // Over a live connection consent goes to the service directly.
    public boolean canSendDirectly() {
        return connected;
    }

    public void setConditionalProperty(ConditionalRecord record) {
        checkOnWorkerThread();
        checkInitialized();
        runOnService(() -> conditionalProperties.add(record));
    }

    public void disconnect() {
        connected = false;
    }

    /**
     * Connects at once; the measurement library's service client may need to bind a service first,
     * queuing tasks until then.
     */
    public void reconnect() {
        disconnect();
        connected = true;
    }

    public void fetchAppInstanceId(AtomicReference<String> result) {
        checkOnWorkerThread();
        checkInitialized();
        AppInfo info = createAppInfo(false);
        runOnService(() -> result.set(appInstanceId(info)));
    }

    public void applyUploadSetting(boolean setting) {
        checkOnWorkerThread();
        checkInitialized();
        runOnService(() -> uploadSetting = setting);
    }

    // The service makes an app's instance id on its first request and answers the same id afterwards.
    String appInstanceId(AppInfo info) {
        return appInstanceIds.computeIfAbsent(info.appId, appId -> UUID.randomUUID().toString().replace("-", ""));
    }
}
