/*
 * Turns parsed JSON number lists into float lists through ChartSettings.parseValue.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SeriesConverter {
    private SeriesConverter() {
    }

    /** A JSON list of numbers as a list of floats; a null item stays null, so positions stay aligned. */
    public static ArrayList<Float> convert(List values) {
        // Sized up front; a null list throws NullPointerException here, and an item that is not a
        // number throws ClassCastException.
        ArrayList<Float> result = new ArrayList<>(values.size());
        for (Object value : values) {
            result.add(ChartSettings.parseValue(value));
        }
        return result;
    }
}
