/*
 * One static pass-through: it gives String.valueOf its argument, turning null into "null".
 */
package torrent.safe.watch.settings;

/** String-decoder helper: its callers pass emptied constants; the text is returned unchanged. */
public final class SettingsKeys {

    public static String decode(Object text) {
        return String.valueOf(text);
    }
}
