/*
 * Returns String.valueOf of its argument, so a null argument comes back as "null".
 */
package torrent.safe.watch.data.codec;

/** String-decoder helper: its callers pass emptied constants; the text is returned unchanged. */
public class DataCodec {
    public static String xorChars(Object text) {
        return String.valueOf(text);
    }
}
