/*
 * A mutable pair of floats, used for both data-space and screen coordinates.
 */
package unnamed;

/** A point of a marker: in data space x is a time and y a value; on screen both are pixels. */
public final class Point {
    public float x;
    public float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
