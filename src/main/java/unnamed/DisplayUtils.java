/*
 * Converts density-independent pixels to pixels using the display's density factor.
 */
package unnamed;

import android.content.Context;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
