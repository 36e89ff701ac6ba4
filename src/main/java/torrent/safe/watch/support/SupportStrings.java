/*
 * Returns String.valueOf of the argument; a null argument comes back as the text null.
 */
package torrent.safe.watch.support;

/** String-decoder helper: its callers pass emptied constants; the text is returned unchanged. */
public final class SupportStrings {

    public static String decode(Object text) {
        return String.valueOf(text);
    }
}
