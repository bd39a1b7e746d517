// Stands in for the analytics runtime's app id lookup: the named string in the application's meta-data.
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class AppIdResolver {
    private AppIdResolver() {
    }

    public static String resolve(Context context, String name) {
        try {
            Bundle metaData = AnalyticsConfig.metadata(context);
            // This stub reads application meta-data, while the library looks the name up among the
            // app's string resources.
            return metaData == null ? null : metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
