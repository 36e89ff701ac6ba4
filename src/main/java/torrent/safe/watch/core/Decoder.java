/*
 * Returns its argument as it is, so a null argument comes back null.
 */
package torrent.safe.watch.core;

/** String-decoder helper: its callers pass emptied constants; the text is returned unchanged. */
public class Decoder {

    public static String decode(String text) {
        return text;
    }
}
