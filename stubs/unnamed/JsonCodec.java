// Stands in for the JSON library's parse entry point; fastjson does the parsing.
package unnamed;

import com.alibaba.fastjson.JSON;

public final class JsonCodec {
    public static int defaultFeatures = JSON.DEFAULT_PARSER_FEATURE;

    private JsonCodec() {
    }

    public static Object parse(int features, String text) {
        return JSON.parse(text, features);
    }
}
