// Stands in for the common library's package wrapper.
package unnamed;

import android.content.Context;

public class AppPackageInfo {
    public final Context context;

    public AppPackageInfo(Context context) {
        this.context = context;
    }

    public static AppPackageInfo forContext(Context context) {
        return new AppPackageInfo(context);
    }

    /** True when the app runs in a restricted context. */
    public boolean isRestricted() {
        return context.isRestricted();
    }
}
