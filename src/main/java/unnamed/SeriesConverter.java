package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SeriesConverter {
    private SeriesConverter() {
    }

    /** A JSON list of numbers as a list of floats. */
    public static ArrayList<Float> convert(List values) {
        ArrayList<Float> result = new ArrayList<>(values.size());
        for (Object value : values) {
            result.add(((Number) value).floatValue());
        }
        return result;
    }
}
