/*
 * Returns String.valueOf of its argument, mapping null to the text "null".
 */
package torrent.safe.watch.data.model;

/** String-decoder helper: its callers pass emptied constants; the text is returned unchanged. */
public class ModelTexts {
    public static String reverseMask(Object text) {
        return String.valueOf(text);
    }
}
