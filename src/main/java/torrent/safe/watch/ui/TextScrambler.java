/*
 * Returns String.valueOf of the argument, so null comes back as the text null.
 */
package torrent.safe.watch.ui;

/** String-decoder helper: its callers pass emptied constants; the text is returned unchanged. */
public class TextScrambler {

    public static String unscramble(Object text) {
        return String.valueOf(text);
    }
}
