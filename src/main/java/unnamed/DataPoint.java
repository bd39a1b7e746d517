/*
 * Pairs a bar's time with its index, as built by DeferredTask from each entry's id.
 */
package unnamed;

/** One data point of the chart: its entry's time (ms) and its position (index). */
public final class DataPoint {
    public double time;
    public float position;

    public DataPoint(double time, float position) {
        this.time = time;
        this.position = position;
    }
}
