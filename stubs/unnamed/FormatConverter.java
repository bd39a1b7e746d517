// Stands in for the scanner's format converter: splits a format mask into its single formats.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class FormatConverter {
    private FormatConverter() {
    }

    public static List<Integer> convert(int formats) {
        List<Integer> list = new ArrayList<>();
        for (int bit = 1; bit != 0 && bit <= formats; bit <<= 1) {
            if ((formats & bit) != 0) {
                list.add(bit);
            }
        }
        return list;
    }
}
