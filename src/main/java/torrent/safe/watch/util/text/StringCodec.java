/*
 * Both methods return String.valueOf of their argument: an object's toString, or the text "null"
 * for a null argument.
 */
package torrent.safe.watch.util.text;

/** String-decoder helper: its callers pass emptied constants; the text is returned unchanged. */
public class StringCodec {

    public static String xorDecode(Object text) {
        return String.valueOf(text);
    }

    public static String decode(Object text) {
        return String.valueOf(text);
    }
}
