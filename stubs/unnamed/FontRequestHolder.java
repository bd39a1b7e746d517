// Stands in for the font library's request holder: the callback waiting for a font.
package unnamed;

public class FontRequestHolder {
    public FontCallback callback;
}
