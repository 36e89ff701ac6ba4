/*
 * A static pass-through: decode turns any object into text with String.valueOf, so null becomes
 * "null".
 */
package torrent.safe.watch.ui.locale;

/** String-decoder helper: its callers pass emptied constants; the text is returned unchanged. */
public final class LocaleUtils {

    public static String decode(Object text) {
        return String.valueOf(text);
    }
}
