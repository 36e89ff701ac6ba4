/*
 * Returns String.valueOf of the argument, so null comes back as the text null.
 */
package torrent.safe.watch.strings;

/** String-decoder helper: its callers pass emptied constants; the text is returned unchanged. */
public final class KeyDecoder {

    public static String decode(Object text) {
        return String.valueOf(text);
    }
}
