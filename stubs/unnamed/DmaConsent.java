// Stands in for the analytics runtime's DMA consent: the ad user data consent, its source and two details.
package unnamed;

import java.util.EnumMap;

public class DmaConsent {
    public final EnumMap<ConsentType, ConsentValue> values;
    public final int source;
    public final String inRegion;
    public final String detail;
    /** The form stored under dma_consent_settings: source:value:inRegion:detail. */
    public final String encoded;

    public DmaConsent(EnumMap<ConsentType, ConsentValue> values, int source, String inRegion, String detail) {
        this.values = values;
        this.source = source;
        this.inRegion = inRegion;
        this.detail = detail;
        encoded = source + ":" + values.getOrDefault(ConsentType.AD_USER_DATA, ConsentValue.UNINITIALIZED).ordinal()
                + ":" + (inRegion == null ? "" : inRegion) + ":" + (detail == null ? "" : detail);
    }

    public DmaConsent(Boolean adUserData, int source, Boolean inRegion, String detail) {
        this(map(adUserData), source, inRegion == null ? null : inRegion ? "1" : "0", detail);
    }

    private static EnumMap<ConsentType, ConsentValue> map(Boolean adUserData) {
        EnumMap<ConsentType, ConsentValue> values = new EnumMap<>(ConsentType.class);
        values.put(ConsentType.AD_USER_DATA, adUserData == null ? ConsentValue.UNINITIALIZED
                : adUserData ? ConsentValue.GRANTED : ConsentValue.DENIED);
        return values;
    }

    /** Reads the stored form; none stored gives unset consent with source 100, the lowest precedence. */
    public static DmaConsent parse(String encoded) {
        if (encoded == null) {
            return new DmaConsent((Boolean) null, 100, null, null);
        }
        String[] parts = encoded.split(":", 4);
        EnumMap<ConsentType, ConsentValue> values = new EnumMap<>(ConsentType.class);
        values.put(ConsentType.AD_USER_DATA, ConsentValue.values()[Integer.parseInt(parts[1])]);
        return new DmaConsent(values, Integer.parseInt(parts[0]),
                parts[2].isEmpty() ? null : parts[2], parts[3].isEmpty() ? null : parts[3]);
    }

    @Override
    public String toString() {
        return encoded;
    }
}
