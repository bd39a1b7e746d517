/*
 * A plain holder of one bar's prices, volume and indicator series, filled field by field with no
 * behaviour of its own.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** One bar of chart data, with its indicator values, as parsed from JSON. */
public final class Entry {
    /** The bar's time in ms. */
    public double id;
    public String dateString;
    public float open;
    public float high;
    public float low;
    public float close;
    public float volume;
    public List selectedItems;
    public List<Float> maList;
    public float bollUp;
    public float bollDn;
    public float bollMb;
    public List<Float> maVolumeList;
    public float macdValue;
    public float macdDea;
    public float macdDif;
    public float kdjD;
    public float kdjJ;
    public float kdjK;
    public List<Float> rsiList;
    public List<Float> wrList;
    public List<Float> subLines;
    public ArrayList<List<Float>> subLinesList;
    public List<Float> emaList;
    /**
     * These boxed values stay null when the JSON lacks them, while the primitive fields read 0.
     */
    public Float sar;
    public Float avl;
    public Float vwap;
    public Float superTrend;
    /**
     * JSON without this key yields true here, not the field's default of false.
     */
    public boolean superTrendUp;
    public Float resistR;
    public Float resistS;
    public Float ichiTenkan;
    public Float ichiKijun;
    public Float ichiSpanA;
    public Float ichiSpanB;
    public Float ichiChikou;
}
