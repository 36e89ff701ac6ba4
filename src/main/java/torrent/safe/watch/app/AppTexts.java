/*
 * Works like AppStrings.decode: a null argument comes back as the text null.
 */
package torrent.safe.watch.app;

/** String-decoder helper: its callers pass emptied constants; the text is returned unchanged. */
public class AppTexts {

    public static String decodeString(Object text) {
        return String.valueOf(text);
    }
}
