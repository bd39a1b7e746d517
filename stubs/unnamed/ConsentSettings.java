// Stands in for the analytics runtime's consent settings: a value per consent type and the source that set them.
package unnamed;

import java.util.EnumMap;

public class ConsentSettings {
    public final EnumMap<ConsentType, ConsentValue> values;
    public final int source;

    public ConsentSettings(EnumMap<ConsentType, ConsentValue> values, int source) {
        this.values = values;
        this.source = source;
    }

    /** Settings with no value given. */
    public ConsentSettings(int source) {
        this(new EnumMap<>(ConsentType.class), source);
    }

    /** Only a denial withholds consent; a type no one has set is not denied. */
    public boolean isGranted(ConsentType type) {
        return values.get(type) != ConsentValue.DENIED;
    }

    /** A lower source number has precedence, and a source may replace its own settings. */
    public static boolean hasPrecedence(int source, int other) {
        return source <= other;
    }

    /** One digit per consent type, the value's ordinal. */
    public String encode() {
        StringBuilder encoded = new StringBuilder();
        for (ConsentType type : ConsentType.values()) {
            encoded.append(values.getOrDefault(type, ConsentValue.UNINITIALIZED).ordinal());
        }
        return encoded.toString();
    }

    public static ConsentSettings parse(String encoded, int source) {
        ConsentSettings settings = new ConsentSettings(source);
        for (int i = 0; encoded != null && i < encoded.length() && i < ConsentType.values().length; i++) {
            settings.values.put(ConsentType.values()[i], ConsentValue.values()[encoded.charAt(i) - '0']);
        }
        return settings;
    }
}
