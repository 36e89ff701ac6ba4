/*
 * String.valueOf turns a null argument into the text null rather than a null reference.
 */
package torrent.safe.watch.components;

/** String-decoder helper: its callers pass emptied constants; the text is returned unchanged. */
public class ComponentTexts {
    public static String unscramble(Object text) {
        return String.valueOf(text);
    }
}
