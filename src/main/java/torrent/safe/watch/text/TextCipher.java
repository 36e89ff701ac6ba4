/*
 * Returns the given String reference itself, so a null argument stays null instead of becoming
 * text.
 */
package torrent.safe.watch.text;

/** String-decoder helper: its callers pass emptied constants; the text is returned unchanged. */
public class TextCipher {

    public static String decode(String text) {
        return text;
    }
}
