// Stands in for the in-app analytics runtime: it makes its components and starts them on its worker thread.
package unnamed;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

public class AnalyticsRuntime implements WorkerContext {
    public final Context context;
    public final AnalyticsWorker worker;
    public final AnalyticsLogger logger;
    public final AnalyticsConfig config;
    public final AnalyticsPrefs prefs;
    public final AnalyticsUtils utils;
    public final EventController eventController;
    public final SessionTracker sessionTracker;
    public AppStateComponent appState;
    public AppIdentity identity;
    public LocalStore localStore;
    public ServiceClient serviceClient;
    public JobComponent jobComponent;
    public final AtomicInteger initializedCount = new AtomicInteger();
    public int componentCount;
    public boolean started;
    public final long startTime;
    /** Names the application meta-data that holds the Google app id. */
    public final String appIdSource = "google_app_id";

    /** Makes the components that the start reads, and starts the runtime (kind 21) on its worker. */
    public AnalyticsRuntime(Context context, InitRequest request) {
        this.context = context;
        startTime = System.currentTimeMillis();
        worker = new AnalyticsWorker();
        logger = new AnalyticsLogger();
        config = new AnalyticsConfig(this);
        prefs = new AnalyticsPrefs(this);
        prefs.register();
        utils = new AnalyticsUtils(this);
        utils.register();
        eventController = new EventController(this);
        eventController.register();
        sessionTracker = new SessionTracker(this);
        sessionTracker.register();
        worker.post(new TaskRunner(21, request, this));
    }

    @Override
    public void verifyState() {
        verifyComponent(worker);
    }

    @Override
    public AnalyticsWorker getWorker() {
        verifyComponent(worker);
        return worker;
    }

    public AppIdentity getIdentity() {
        verifyInitialized(identity);
        return identity;
    }

    public ServiceClient getServiceClient() {
        verifyInitialized(serviceClient);
        return serviceClient;
    }

    public LocalStore getEventStore() {
        verifyInitialized(localStore);
        return localStore;
    }

    /**
     * 0 when measurement is enabled; 1 deactivated and 4 disabled by the manifest, 3 disabled by the
     * app's stored setting, 8 denied analytics storage consent.
     */
    public int getMeasurementState() {
        if (Boolean.TRUE.equals(config.getMetadataBoolean("firebase_analytics_collection_deactivated"))) {
            return 1;
        }
        if (prefs.preferences != null && !prefs.preferences.getBoolean("measurement_enabled", true)) {
            return 3;
        }
        if (Boolean.FALSE.equals(config.getMetadataBoolean("firebase_analytics_collection_enabled"))) {
            return 4;
        }
        if (prefs.preferences != null && !prefs.getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
            return 8;
        }
        return 0;
    }

    public boolean isMeasurementEnabled() {
        return getMeasurementState() == 0;
    }

    /**
     * Uploading needs both network permissions, and the measurement receiver and service declared
     * and enabled unless the package is restricted or runs in a test environment.
     */
    public boolean canUpload() {
        return utils.hasPermission("android.permission.INTERNET")
                && utils.hasPermission("android.permission.ACCESS_NETWORK_STATE")
                && (AppPackageInfo.forContext(context).isRestricted() || config.isTestEnvironment()
                        || (AnalyticsUtils.isReceiverEnabled(context) && AnalyticsUtils.isServiceEnabled(context)));
    }

    public static void verifyComponent(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void verifyCreated(RuntimeComponent component) {
        verifyComponent(component);
    }

    public static void verifyInitialized(RuntimeComponent component) {
        verifyComponent(component);
        if (!component.initialized) {
            throw new IllegalStateException("Component not initialized: " + component.getClass());
        }
    }

    /** An active component is initialized, and its runtime has started. */
    public static void verifyActive(RuntimeComponent component) {
        verifyInitialized(component);
        if (!((AnalyticsRuntime) component.runtime).started) {
            throw new IllegalStateException("Runtime not started");
        }
    }
}
