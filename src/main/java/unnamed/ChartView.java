/*
 * Maps chart data to screen pixels and leaves drawing to its SeriesRenderer, which the constructor
 * wires to this view and its settings before any draw. DeferredTask installs entries and data
 * points and then calls refresh, which sets the value range. onDraw then has the renderer place
 * markers through toScreenPoint, valueToY and the scroll helpers.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;

/**
 * The chart control. Data point i is a bar of metrics.itemWidth pixels whose centre lies at
 * (i + 0.5) * itemWidth in content pixels; values from the main range's min to its max run from
 * the bottom to the top of the main rect. Its renderer draws the overlay markers.
 */
public class ChartView extends View {
    public final ChartSettings settings = new ChartSettings();
    public final ChartMetrics metrics = new ChartMetrics();
    /** Draws the markers of its series list. */
    public final SeriesRenderer renderer = new SeriesRenderer();
    public ArrayList<Entry> entries = new ArrayList<>();
    public int dataCount;
    /** Content pixels scrolled off the left edge. */
    public float scrollOffset;
    private float mainMinValue;
    private float mainMaxValue;

    public ChartView(Context context) {
        super(context);
        // Scaled by display density, so 8 dp is 16 px at density 2.
        metrics.itemWidth = DisplayUtils.dpToPx(context, 8.0F);
        renderer.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        renderer.series = new ArrayList<>();
        renderer.chart = this;
        renderer.settings = settings;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        renderer.draw(canvas);
    }

    public DataPoint getDataPoint(int index) {
        return settings.dataPoints.get(index);
    }

    /** Content pixels to screen pixels, after scroll and scale. */
    public float toScreenX(float x) {
        return (x - scrollOffset) * getScaleX();
    }

    public float screenToDataX(float x) {
        return x / getScaleX() + scrollOffset;
    }

    /** The index of the bar whose centre is nearest to the content x. */
    public int indexForDataX(float x) {
        // Subtracting 0.5 turns the centre at (i + 0.5) * itemWidth into i: with width 100, x 150
        // gives 1 and x 99 gives round(0.49) = 0.
        int index = Math.round(x / metrics.itemWidth - 0.5F);
        // With no data the upper bound is -1, so the result is 0.
        return Math.max(0, Math.min(index, dataCount - 1));
    }

    public Rect getMainRect() {
        return new Rect(0, 0, getWidth(), getHeight());
    }

    public float getMainMinValue() {
        return mainMinValue;
    }

    public float getMainMaxValue() {
        return mainMaxValue;
    }

    public float valueToY(float value) {
        Rect rect = getMainRect();
        // A flat range has one value, which sits in the middle.
        if (mainMaxValue == mainMinValue) {
            return rect.exactCenterY();
        }
        // Linear, with y growing downward: range 0..100 in a 300 px rect puts 50 at 300 - 0.5 *
        // 300 = 150.
        return rect.bottom - (value - mainMinValue) / (mainMaxValue - mainMinValue) * rect.height();
    }

    /** A data-space point (x a time, y a value) on screen, times mapped as the callouts map them. */
    public Point toScreenPoint(Point point) {
        float x = point.x;
        // With fewer than two bars, x is returned as given, with no time mapping and no scroll.
        if (dataCount >= 2) {
            double firstTime = getDataPoint(0).time;
            double lastTime = getDataPoint(dataCount - 1).time;
            float itemWidth = metrics.itemWidth;
            // Spreads the first-to-last time span over the distance between the first and last
            // centres: times 0..120000 across 3 bars of 100 px give 600 ms per px, so time 10000
            // lands at 50 + 10000 / 600 ≈ 66.7 content px before scroll.
            x = toScreenX(itemWidth / 2.0F + (float) (x - firstTime) / ((float) (lastTime - firstTime) / ((dataCount - 1) * itemWidth)));
        }
        return new Point(x, valueToY(point.y));
    }

    public String formatValue(float value) {
        return String.format("%.2f", value);
    }

    /** Takes the main range from the entries' lows and highs, and redraws. */
    public void refresh() {
        // With no entries the previous range is kept, but the view is still invalidated.
        if (!entries.isEmpty()) {
            mainMinValue = entries.get(0).low;
            mainMaxValue = entries.get(0).high;
            for (Entry entry : entries) {
                mainMinValue = Math.min(mainMinValue, entry.low);
                mainMaxValue = Math.max(mainMaxValue, entry.high);
            }
        }
        invalidate();
    }
}
