/*
 * Both methods return String.valueOf of their argument, so they always agree and turn null into
 * "null".
 */
package torrent.safe.watch.data.model.codec;

/** String-decoder helper: its callers pass emptied constants; the text is returned unchanged. */
public class TextDecoder {

    public static String decode(Object text) {
        return String.valueOf(text);
    }

    public static String decodeString(Object text) {
        return String.valueOf(text);
    }
}
