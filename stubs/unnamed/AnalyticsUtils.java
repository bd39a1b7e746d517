// Stands in for the analytics runtime's utilities: the random id, permission and component checks, name rules.
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.util.concurrent.atomic.AtomicLong;

public class AnalyticsUtils extends RuntimeComponent {
    public final AtomicLong randomId = new AtomicLong();

    public AnalyticsUtils(AnalyticsRuntime runtime) {
        super(runtime);
    }

    @Override
    protected boolean initializedAtStart() {
        return true;
    }

    /** 1 when the platform hands trigger records to apps (API level 30 and above), else 0. */
    public long getTriggerState() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? 1L : 0L;
    }

    public boolean hasPermission(String permission) {
        Context context = ((AnalyticsRuntime) runtime).context;
        return context.getPackageManager().checkPermission(permission, context.getPackageName())
                == PackageManager.PERMISSION_GRANTED;
    }

    /** The app is in debug mode when it is the one the debug app setting names. */
    public boolean isDebugApp(String appId, String debugApp) {
        return appId != null && appId.equals(debugApp);
    }

    /** A name starts with a letter, holds only letters, digits and underscores, and has at most 40 of them. */
    public boolean isValidEventName(String kind, String name) {
        // Only the pattern is checked here, and the rejected name is just logged. The analytics
        // library also refuses event names that start with its reserved prefixes firebase_,
        // google_ and ga_.
        if (name == null || !name.matches("[A-Za-z][A-Za-z0-9_]{0,39}")) {
            AnalyticsLogger logger = ((AnalyticsRuntime) runtime).logger;
            logger.error.logValues(kind, name, "Invalid name. kind, name");
            return false;
        }
        return true;
    }

    /** No event for a null name; an invalid name, when checked, is an IllegalArgumentException. */
    public EventRecord createEvent(String name, Bundle params, String origin, long timestamp, long delay, boolean checkName) {
        if (name == null) {
            return null;
        }
        if (checkName && !isValidEventName("event", name)) {
            throw new IllegalArgumentException("Invalid event name: " + name);
        }
        return new EventRecord(name, params == null ? new Bundle() : new Bundle(params), origin, timestamp);
    }

    /** Answers the value in a Bundle under "value". */
    public void returnLong(ResultCallback callback, Long value) {
        Bundle bundle = new Bundle();
        bundle.putLong("value", value);
        try {
            callback.send(bundle);
        } catch (RemoteException e) {
            AnalyticsLogger logger = ((AnalyticsRuntime) runtime).logger;
            logger.error.logValue("Error returning long value to wrapper", e);
        }
    }

    public static boolean isReceiverEnabled(Context context) {
        try {
            return isEnabled(context.getPackageManager().getReceiverInfo(new ComponentName(context, AppReceiver.class), 0));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isServiceEnabled(Context context) {
        try {
            return isEnabled(context.getPackageManager().getServiceInfo(
                    new ComponentName(context, AppMeasurementDynamiteService.class), 0));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static boolean isEnabled(ComponentInfo info) {
        return info != null && info.enabled;
    }
}
