/*
 * Returns String.valueOf of its argument, so a null argument reads "null".
 */
package torrent.safe.watch.data.model.common;

/** String-decoder helper: its callers pass emptied constants; the text is returned unchanged. */
public class ModelText {

    public static String decode(Object text) {
        return String.valueOf(text);
    }
}
