/*
 * Holds one static pass-through giving String.valueOf its argument, so null comes back as "null".
 */
package torrent.safe.watch.internal.support;

/** String-decoder helper: its callers pass emptied constants; the text is returned unchanged. */
public class SupportTexts {

    public static String unscramble(Object text) {
        return String.valueOf(text);
    }
}
