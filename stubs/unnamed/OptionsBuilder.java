// Stands in for the scanner's options log builder.
package unnamed;

import java.util.List;

public class OptionsBuilder {
    public List<Integer> formats;
}
