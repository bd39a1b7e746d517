// Stands in for the analytics runtime's configuration: the application's meta-data and the flags.
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AnalyticsConfig {
    public final WorkerContext runtime;
    /** The app that the debug.firebase.analytics.app system property names. */
    public String debugAppOverride;

    public AnalyticsConfig(AnalyticsRuntime runtime) {
        this.runtime = runtime;
        try {
            debugAppOverride = (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class).invoke(null, "debug.firebase.analytics.app");
        } catch (ReflectiveOperationException e) {
            debugAppOverride = null;
        }
    }

    /** The application's meta-data; null when there is none. */
    public Bundle getMetadata() {
        try {
            return metadata(((AnalyticsRuntime) runtime).context);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    static Bundle metadata(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
    }

    public Boolean getMetadataBoolean(String key) {
        Bundle metadata = getMetadata();
        return metadata != null && metadata.containsKey(key) ? metadata.getBoolean(key) : null;
    }

    /** A consent default from the meta-data; UNINITIALIZED when the app sets none. */
    public ConsentValue getConsentDefault(String key, boolean dma) {
        Boolean value = getMetadataBoolean(key);
        return value == null ? ConsentValue.UNINITIALIZED : value ? ConsentValue.GRANTED : ConsentValue.DENIED;
    }

    public boolean isDeferredCollectionSet() {
        return getMetadataBoolean("deferred_analytics_collection") != null;
    }

    public boolean isTestEnvironment() {
        return ActivityManager.isRunningInTestHarness();
    }

    /** The library version is the one the start logs; there is nothing to load. */
    public void loadVersion() {
    }

    public boolean isFlagEnabled(String appId, MeasurementFlag<Boolean> flag) {
        return flag.get(null);
    }
}
