/*
 * All three methods return String.valueOf of the argument, so null becomes the text null and any
 * other object its toString result.
 */
package torrent.safe.watch.storage.text;

/** String-decoder helper: its callers pass emptied constants; the text is returned unchanged. */
public class TextCodec {

    public static String decode(Object text) {
        return String.valueOf(text);
    }

    public static String decodeString(Object text) {
        return String.valueOf(text);
    }

    public static String decodeText(Object text) {
        return String.valueOf(text);
    }
}
