/*
 * Holds the pixel width of one bar, which ChartView sets from 8 dp.
 */
package unnamed;

/** Sizes of the chart layout: each data point takes one item of itemWidth pixels. */
public final class ChartMetrics {
    public float itemWidth;
}
