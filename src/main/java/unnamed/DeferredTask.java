/*
 * Carries one unit of chart work as a Runnable; only kind 12 does anything, and other kinds run as
 * no-ops.
 */
package unnamed;

import java.util.ArrayList;

/** Work handed to a chart view's thread; kind 12 makes the entries the view's data. */
public final class DeferredTask implements Runnable {
    public final int kind;
    public final ChartView view;
    public final ArrayList<Entry> entries;

    public DeferredTask(int kind, ChartView view, ArrayList<Entry> entries) {
        this.kind = kind;
        this.view = view;
        this.entries = entries;
    }

    @Override
    public void run() {
        if (kind == 12) {
            ArrayList<DataPoint> dataPoints = new ArrayList<>();
            for (int i = 0; i < entries.size(); i++) {
                // The entry id serves as the time and the list index as the position.
                dataPoints.add(new DataPoint(entries.get(i).id, i));
            }
            view.entries = entries;
            view.settings.dataPoints = dataPoints;
            view.dataCount = entries.size();
            // Runs after every field is set, so refresh computes the range from the new entries.
            view.refresh();
        }
    }
}
