/*
 * Robolectric tests of ChartView and its SeriesRenderer. Recorder is a Canvas that logs each text,
 * path, rect and round rect with its bounds and the paint colour at that moment, so a test can
 * check in pixels where markers land. view builds a 400 x 300 view with 100 px items through
 * DeferredTask kind 12, add appends markers to the renderer's series, and draw renders through
 * View.draw, which reaches the renderer via onDraw.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChartViewTest {
    /** Records what is drawn: kind, text, bounds and the paint's colour at that moment. */
    static final class Recorder extends Canvas {
        final List<Object[]> ops = new ArrayList<>();

        void add(String kind, String text, RectF box, Paint paint) {
            // Stores the colour value, not the Paint, so later colour changes on the same Paint do
            // not alter ops already recorded.
            ops.add(new Object[] {kind, text, box, paint.getColor()});
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            add("text", text, new RectF(x, y, x, y), paint);
        }

        @Override
        public void drawPath(Path path, Paint paint) {
            RectF box = new RectF();
            // A horizontal line gives a box of zero height, such as (0,150)-(400,150).
            path.computeBounds(box, true);
            add("path", null, box, paint);
        }

        @Override
        public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
            add("round", null, new RectF(rect), paint);
        }

        @Override
        public void drawRect(RectF rect, Paint paint) {
            add("rect", null, new RectF(rect), paint);
        }

        List<Object[]> of(String kind) {
            List<Object[]> found = new ArrayList<>();
            for (Object[] op : ops) {
                if (op[0].equals(kind)) {
                    found.add(op);
                }
            }
            return found;
        }

        List<String> texts() {
            List<String> texts = new ArrayList<>();
            for (Object[] op : of("text")) {
                texts.add((String) op[1]);
            }
            return texts;
        }

        /** The last round rect drawn before the text, i.e. the text's box. */
        Object[] boxOf(String text) {
            Object[] box = null;
            for (Object[] op : ops) {
                if (op[0].equals("round")) {
                    box = op;
                } else if (text.equals(op[1])) {
                    return box;
                }
            }
            return null;
        }
    }

    static Entry entry(double id, float low, float high) {
        Entry entry = new Entry();
        entry.id = id;
        entry.low = low;
        entry.high = high;
        return entry;
    }

    /** A 400 x 300 view, items 100 px wide, values 0..100 (y = 300 - 3 * value), bars at these times. */
    static ChartView view(double... times) {
        ChartView view = new ChartView(RuntimeEnvironment.getApplication());
        ArrayList<Entry> entries = new ArrayList<>();
        for (double time : times) {
            entries.add(entry(time, 0, 100));
        }
        view.metrics.itemWidth = 100;
        // Runs the task directly, so entries, data points and the range 0..100 are set on the test
        // thread before layout.
        new DeferredTask(12, view, entries).run();
        view.layout(0, 0, 400, 300);
        return view;
    }

    static Marker add(ChartView view, int type, String text, float... xy) {
        Marker marker = new Marker();
        marker.type = type;
        marker.text = text;
        marker.color = Color.GREEN;
        marker.strokeWidth = 2;
        for (int i = 0; i < xy.length; i += 2) {
            marker.points.add(new Point(xy[i], xy[i + 1]));
        }
        view.renderer.series.add(marker);
        return marker;
    }

    static Recorder draw(ChartView view) {
        Recorder canvas = new Recorder();
        view.draw(canvas);
        return canvas;
    }

    static RectF box(Object[] op) {
        return (RectF) op[2];
    }

    static void assertBox(float left, float top, float right, float bottom, Object[] op) {
        assertEquals(new RectF(left, top, right, bottom).toString(), box(op).toString());
    }

    @Test
    public void calloutSnapsToNearestBarSkipsFarOrOffScreenAndStaysInside() {
        ChartView view = view(0, 60000, 120000);
        view.settings.interval = 60000;
        // A at 10000 ms is nearest to bar 0, centre x 50; position top puts its box above the
        // point at y 150.
        add(view, 10, "A", 10000, 50).position = "top";
        // B lies 40000 ms past the last bar and is left out of the drawn texts.
        add(view, 10, "B", 160000, 50);
        // C sits on bar 2 at x 250; with no position set, its box goes below the point.
        add(view, 10, "C", 120000, 50);
        Recorder canvas = draw(view);
        assertEquals(Arrays.asList("A", "C"), canvas.texts());
        assertEquals(50, box(canvas.boxOf("A")).centerX(), 0.01);
        assertTrue(box(canvas.boxOf("A")).bottom < 150);
        assertEquals(250, box(canvas.boxOf("C")).centerX(), 0.01);
        assertTrue(box(canvas.boxOf("C")).top > 150);
        // Each arrow's base meets its box.
        assertEquals(box(canvas.boxOf("A")).bottom, box(canvas.of("path").get(0)).top, 0.01);
        assertEquals(box(canvas.boxOf("C")).top, box(canvas.of("path").get(1)).bottom, 0.01);
        // Scrolled so that the first bar sits on the left edge, then so that only the last shows.
        view.scrollOffset = 50;
        // Scroll 50 puts bar 0's centre at screen x 0, and the box is pushed right so that its
        // left edge is 4 px inside the view.
        assertEquals(4, box(draw(view).boxOf("A")).left, 0.01);
        view.scrollOffset = 200;
        // Scroll 200 moves bar 0 to screen x -150, so A is not drawn.
        assertEquals(Arrays.asList("C"), draw(view).texts());
    }

    @Test
    public void fullWidthLineOnlyInsideMainRangeWithValueBoxAndLeftLabel() {
        ChartView view = view(0, 60000);
        // Type 7 at value 50 is drawn across the full width at y 300 - 3 * 50 = 150, and its value
        // box reads 50.00.
        add(view, 7, "", 0, 50);
        // Value 150 is above the range max of 100, so this line is not drawn at all.
        add(view, 7, "", 0, 150);
        add(view, 8, "L", 0, 25);
        Recorder canvas = draw(view);
        assertEquals(Arrays.asList("50.00", "L", "25.00"), canvas.texts());
        assertBox(0, 150, 400, 150, canvas.of("path").get(0));
        assertEquals(2, canvas.of("path").size());
        assertEquals(10, box(canvas.of("text").get(1)).left, 0.01);
        // A flat main range puts its one value in the middle of the main rect.
        new DeferredTask(12, view, new ArrayList<>(Arrays.asList(entry(0, 50, 50), entry(60000, 50, 50)))).run();
        // Both entries have low and high 50, so valueToY takes the flat-range branch.
        assertBox(0, 150, 400, 150, draw(view).of("path").get(0));
    }

    @Test
    public void rayRunsToRightEdgeWithLabelCappedBeforeValueBox() {
        ChartView view = view(0, 60000);
        // Time 60000 is bar 1 with centre 150, so the ray runs from x 150 to the right edge at 400
        // and its label starts 4 px to the right.
        add(view, 11, "R", 60000, 50);
        add(view, 11, "S", 200000, 20);
        Recorder canvas = draw(view);
        assertBox(150, 150, 400, 150, canvas.of("path").get(0));
        assertEquals(154, box(canvas.boxOf("R")).left, 0.01);
        // S's label would overlap its value box 20.00, so its right edge stops 4 px short of that
        // box.
        assertEquals(box(canvas.boxOf("20.00")).left - 4, box(canvas.boxOf("S")).right, 0.01);
    }

    @Test
    public void verticalLineSpansFullHeight() {
        ChartView view = view(0, 60000);
        add(view, 9, "", 60000, 50);
        assertBox(150, 0, 150, 300, draw(view).of("path").get(0));
    }

    @Test
    public void rangeShowsChangeBarsHoursAndColour() {
        ChartView view = view(0, 1800000, 5400000);
        // From (0, 50) to (5400000, 60): a change of 10, or 20% of 50, over bars 0 to 2; 5400000
        // ms is 1.5 h, shown as 1h.
        add(view, 12, "", 0, 50, 5400000, 60);
        // Runs back from time 1800000 to time 0 with no change: 1 bar, under an hour so no hours
        // part, drawn in the second colour.
        add(view, 12, "", 1800000, 0, 0, 0);
        Recorder canvas = draw(view);
        assertEquals(Arrays.asList("10.0000 (20.00%) 10000", "2 bars, 1h", "0.0000 (0.00%) 0", "1 bars"), canvas.texts());
        assertEquals(Color.rgb(41, 98, 255), canvas.boxOf("10.0000 (20.00%) 10000")[3]);
        assertEquals(Color.rgb(247, 82, 95), canvas.boxOf("0.0000 (0.00%) 0")[3]);
        // The info box holds two lines 2 px apart, 6 px of padding above and below.
        Paint.FontMetrics font = view.renderer.paint.getFontMetrics();
        // Two lines with a 2 px gap give stackedHeight, and 6 px of padding above and below add
        // 12, for 2 * h + 14.
        assertEquals(2 * (font.bottom - font.top) + 14, box(canvas.boxOf("1 bars")).height(), 0.01);
    }

    @Test
    public void textBoxAtPointAndNoneForEmptyText() {
        ChartView view = view(0, 60000);
        add(view, 15, "T", 60000, 50);
        add(view, 15, "", 0, 50);
        Recorder canvas = draw(view);
        assertEquals(1, canvas.of("round").size());
        // The box's left edge sits at the point's x of 150, and the text is drawn 12 px further
        // right, at 162, on y 150.
        assertEquals(150, box(canvas.boxOf("T")).left, 0.01);
        assertBox(162, 150, 162, 150, canvas.of("text").get(0));
    }

    @Test
    public void segmentsAndChannelFillWithDashedMiddle() {
        ChartView view = view(0, 60000);
        // Points (0,50), (60000,60) and (0,20) map to (50,150), (150,120) and (50,240) on screen;
        // the parallel line runs from (150,210) to (50,240).
        add(view, 6, "", 0, 50, 60000, 60, 0, 20);
        List<Object[]> paths = draw(view).of("path");
        assertEquals(4, paths.size());
        // In order: the first side, the half-alpha fill of the parallelogram, the dashed middle
        // line from (50,195) to (150,165), then the parallel side.
        assertBox(50, 120, 150, 150, paths.get(0));
        assertBox(50, 120, 150, 240, paths.get(1));
        assertEquals(SeriesRenderer.withAlpha(Color.GREEN, 0.5), paths.get(1)[3]);
        assertBox(50, 165, 150, 195, paths.get(2));
        assertBox(50, 210, 150, 240, paths.get(3));
    }

    @Test
    public void haloOnlyOnSelectedMarker() {
        ChartView view = view(0, 60000);
        add(view, 9, "", 0, 50);
        add(view, 9, "", 60000, 50);
        view.settings.selectedIndex = 1;
        List<Object[]> paths = draw(view).of("path");
        assertEquals(4, paths.size());
        // Marker 1 sits at (150,150); its halo is two circles about it, of radius 20 and 8, drawn
        // after both lines.
        assertBox(130, 130, 170, 170, paths.get(2));
        assertBox(142, 142, 158, 158, paths.get(3));
    }

    @Test
    public void snapToNearestKeepsEarliestOnTiesAndArgumentWithoutData() {
        ChartView view = view(0, 60000, 120000);
        // 70000 is nearest to 60000, giving index 1; 30000 is equally near 0 and 60000 and keeps
        // the earlier index, 0.
        assertEquals(1, view.renderer.snapToNearest(70000), 0);
        assertEquals(0, view.renderer.snapToNearest(30000), 0);
        assertEquals(5, view().renderer.snapToNearest(5), 0);
    }

    @Test
    public void invalidateRedrawsThroughRenderer() {
        ChartView view = view(0, 60000);
        add(view, 9, "", 0, 50);
        shadowOf(view).clearWasInvalidated();
        view.renderer.invalidate();
        assertTrue(shadowOf(view).wasInvalidated());
        assertEquals(1, draw(view).of("path").size());
    }

    @Test
    public void jsonEntriesBecomeDataPointsOnViewThread() {
        ChartView view = new ChartView(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(view);
        String first = "{\"id\":60000,\"dateString\":\"d\",\"open\":1,\"high\":3.5,\"low\":0.5,\"close\":2,\"vol\":9";
        // Kind 10 parses the JSON array; vol, maList, the nested subLinesList and the null emaList
        // item exercise the list conversions.
        new TaskRunner(10, "[" + first + ",\"maList\":[1,2.5],\"subLinesList\":[[4],5],\"emaList\":[null,3],\"sar\":1.5,\"superTrendUp\":false},"
                + first.replace("60000", "120000") + "}]", view).run();
        // Parsing has run, but the view changes only once the main looper runs the posted update.
        assertEquals(0, view.dataCount);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, view.dataCount);
        assertEquals(120000, view.getDataPoint(1).time, 0);
        assertEquals(3.5, view.getMainMaxValue(), 0);
        Entry entry = view.entries.get(0);
        assertEquals(2, entry.close, 0);
        assertEquals(Arrays.asList(1F, 2.5F), entry.maList);
        // The item 5, which is not a list, becomes an empty list, so the positions stay aligned.
        assertEquals(Arrays.asList(Arrays.asList(4F), Arrays.asList()), entry.subLinesList);
        assertEquals(Arrays.asList(null, 3F), entry.emaList);
        assertEquals(1.5F, entry.sar, 0);
        assertFalse(entry.superTrendUp);
        entry = view.entries.get(1);
        // The second entry lacks the indicator keys: primitives read 0, lists are empty,
        // superTrendUp is true and sar stays null.
        assertEquals(0, entry.bollUp, 0);
        assertTrue(entry.rsiList.isEmpty() && entry.subLinesList.isEmpty() && entry.superTrendUp);
        assertNull(entry.sar);

        new TaskRunner(10, "{\"a\":1}", view).run();
        // An entry without close throws NullPointerException during parsing, before anything is
        // posted, so the two earlier bars remain.
        assertThrows(NullPointerException.class, () -> new TaskRunner(10, "[" + first.replace("\"close\":2,", "") + "}]", view).run());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, view.dataCount);
    }

    @Test
    public void refreshLowersPendingCountAlsoWhenItThrows() {
        ChartView view = view(0, 60000);
        view.entries = new ArrayList<>(Arrays.asList(entry(0, 5, 9), entry(1, 2, 7)));
        view.settings.pendingCount.set(2);
        shadowOf(view).clearWasInvalidated();
        // Kind 9 lowers pendingCount from 2 to 1 and recomputes the range from lows 5 and 2 and
        // highs 9 and 7, giving min 2 and max 9.
        new TaskRunner(9, view, view.settings).run();
        assertEquals(1, view.settings.pendingCount.get());
        assertEquals(2, view.getMainMinValue(), 0);
        assertEquals(9, view.getMainMaxValue(), 0);
        assertTrue(shadowOf(view).wasInvalidated());
        view.entries = null;
        // With null entries refresh throws NullPointerException, yet the count still drops to 0.
        assertThrows(NullPointerException.class, () -> new TaskRunner(9, view, view.settings).run());
        assertEquals(0, view.settings.pendingCount.get());
    }
}
