/*
 * Two interchangeable static pass-throughs, both returning String.valueOf of the argument;
 * DownloadSession builds its bundle key through decode.
 */
package torrent.safe.watch.internal.text;

/** String-decoder helper: its callers pass emptied constants; the text is returned unchanged. */
public class StringDecoder {

    public static String decode(Object text) {
        return String.valueOf(text);
    }

    public static String decodeString(Object text) {
        return String.valueOf(text);
    }
}
