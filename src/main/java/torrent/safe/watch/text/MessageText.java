/*
 * Three interchangeable methods, each returning String.valueOf of the argument, so null comes back
 * as the text null and a String comes back unchanged.
 */
package torrent.safe.watch.text;

/** String-decoder helper: its callers pass emptied constants; the text is returned unchanged. */
public class MessageText {

    public static String decode(Object text) {
        return String.valueOf(text);
    }

    public static String getText(Object text) {
        return String.valueOf(text);
    }

    public static String decodeString(Object text) {
        return String.valueOf(text);
    }
}
