package torrent.safe.watch.util;

/** String-decoder helper: its callers pass emptied constants; the text is returned unchanged. */
public class FieldNameLookup {

    public static String decode(Object text) {
        return String.valueOf(text);
    }

    public static String lookup(Object text) {
        return String.valueOf(text);
    }

    public static String unscramble(Object text) {
        return String.valueOf(text);
    }
}
