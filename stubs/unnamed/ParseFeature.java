// Stands in for the JSON library's parser features; the masks are fastjson's.
package unnamed;

import com.alibaba.fastjson.parser.Feature;

public enum ParseFeature {
    UseBigDecimal(Feature.UseBigDecimal.mask);

    public final int mask;

    ParseFeature(int mask) {
        this.mask = mask;
    }
}
