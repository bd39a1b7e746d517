// Stands in for the analytics runtime's app identity: what the runtime knows about the app it measures.
package unnamed;

import java.util.List;

public class AppIdentity extends RuntimeComponent {
    public final long sdkVersion;
    public final long dynamiteVersion;
    /** The Google app id the runtime was started with; empty when none. */
    public final String configuredAppId;
    public String appId;
    public String installerPackage;
    public String appVersion;
    public int appVersionCode;
    public String appName;
    public long installTimestamp;
    public String googleAppId;
    public List safelistedEvents;
    public int instantAppFlag;
    public String externalId;

    public AppIdentity(AnalyticsRuntime runtime, long sdkVersion, long dynamiteVersion, String configuredAppId) {
        super(runtime);
        this.sdkVersion = sdkVersion;
        this.dynamiteVersion = dynamiteVersion;
        this.configuredAppId = configuredAppId;
    }

    @Override
    protected boolean initializedAtStart() {
        return true;
    }

    public String getAppId() {
        checkInitialized();
        return appId;
    }

    public String getGmpAppId() {
        checkInitialized();
        return googleAppId;
    }

    /** A new identity: the stored and cached app instance ids are dropped. */
    public void refresh() {
        AnalyticsRuntime owner = (AnalyticsRuntime) runtime;
        owner.prefs.appInstanceId.put(null);
        owner.eventController.cachedAppInstanceId.set(null);
    }
}
