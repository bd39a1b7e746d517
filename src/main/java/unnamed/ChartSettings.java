/*
 * Bundles the chart view's data points, label colours and sizes, selection and refresh counter,
 * all read and written directly as public fields.
 */
package unnamed;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/** What the chart view shows and how its labels look. */
public final class ChartSettings {
    /**
     * DeferredTask kind 12 replaces this list as a whole, with one point per entry in entry order.
     */
    public ArrayList<DataPoint> dataPoints = new ArrayList<>();
    /** Time between two bars in ms; 0 when unknown. */
    public long interval;
    public float textSize = 24.0F;
    public int labelBackgroundColor = Color.DKGRAY;
    public int labelTextColor = Color.WHITE;
    public int valueLabelBackgroundColor = Color.WHITE;
    public int valueLabelTextColor = Color.BLACK;
    public float cornerRadius = 6.0F;
    /** Index of the selected marker in the renderer's series; -1 for none. */
    public int selectedIndex = -1;
    /** Refreshes asked for and not yet run. */
    public final AtomicInteger pendingCount = new AtomicInteger();

    /** An optional JSON number as the entry's value; absent stays null. */
    public static Float parseValue(Object value) {
        // Casts to Number, so any boxed JSON numeric type works; an item that is not a number
        // throws ClassCastException.
        return value == null ? null : ((Number) value).floatValue();
    }
}
