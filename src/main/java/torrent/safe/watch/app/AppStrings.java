/*
 * String.valueOf turns a null argument into the text null, not a null reference.
 */
package torrent.safe.watch.app;

/** String-decoder helper: its callers pass emptied constants; the text is returned unchanged. */
public class AppStrings {

    public static String decode(Object text) {
        return String.valueOf(text);
    }
}
