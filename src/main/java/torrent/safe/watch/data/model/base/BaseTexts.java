/*
 * Returns String.valueOf of the given object, so null becomes "null".
 */
package torrent.safe.watch.data.model.base;

/** String-decoder helper: its callers pass emptied constants; the text is returned unchanged. */
public class BaseTexts {
    public static String decode(Object text) {
        return String.valueOf(text);
    }
}
