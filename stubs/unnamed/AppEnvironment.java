// Stands in for the common library's app environment check.
package unnamed;

import android.content.Context;
import android.os.Build;

public final class AppEnvironment {
    private AppEnvironment() {
    }

    public static boolean isInstantApp(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context.getPackageManager().isInstantApp();
    }
}
