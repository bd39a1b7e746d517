/*
 * Holds a static helper that sizes the range label's two-line text block.
 */
package unnamed;

public final class LabelMath {
    private LabelMath() {
    }

    /**
     * Height of the range box's text block: two lines of the font's top-to-bottom height, the
     * second one gap px below the first. The box's padding is left to the caller, which adds it
     * around the block.
     */
    public static float stackedHeight(float bottom, float top, float gap, float padding) {
        // With bottom - top = 20 and gap = 2 this gives 20 * 2 + 2 = 42.
        return (bottom - top) * 2.0F + gap;
    }
}
