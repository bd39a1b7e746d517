/*
 * Describes one overlay drawn over the chart: its style fields, its data-space points, and the
 * split of its outline into per-point segments for the renderer.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** One overlay marker of the chart; its points are in data space (x a time, y a value). */
public final class Marker {
    public int type;
    public ArrayList<Point> points = new ArrayList<>();
    public int color;
    public float strokeWidth;
    public float dashOn;
    public float dashOff;
    public String text = "";
    public float textSize;
    public int textColor;
    public int backgroundColor;
    public float cornerRadius;
    public String position;

    /**
     * The segments that end at the given point, each a list of two data-space points: none for the
     * first point, else the line from the previous point. The third point of a type 6 channel
     * gives instead the line through it parallel to points 0 and 1, of the same length, from the
     * end beside point 1 to the point itself.
     */
    public static ArrayList<List<Point>> buildSegments(Marker marker, int pointIndex, ChartView chart) {
        ArrayList<List<Point>> segments = new ArrayList<>();
        // The first point only starts the outline, so it closes no segment.
        if (pointIndex == 0) {
            return segments;
        }
        // Throws IndexOutOfBoundsException when pointIndex is past the last point.
        Point point = marker.points.get(pointIndex);
        if (marker.type == 6 && pointIndex == 2) {
            Point first = marker.points.get(0);
            Point second = marker.points.get(1);
            // Adds the vector from point 0 to point 1 onto point 2: for (0,50), (60000,60) and
            // (0,20) the end is (60000,30).
            Point end = new Point(point.x + second.x - first.x, point.y + second.y - first.y);
            segments.add(Arrays.asList(end, point));
        } else {
            segments.add(Arrays.asList(marker.points.get(pointIndex - 1), point));
        }
        return segments;
    }
}
