// Stands in for the scanner's options log entry.
package unnamed;

import java.util.List;

public class OptionsInfo {
    public final List<Integer> formats;

    public OptionsInfo(OptionsBuilder builder) {
        formats = builder.formats;
    }
}
