package torrent.safe.watch.ads;

/** String-decoder helper: its callers pass emptied constants; the text is returned unchanged. */
public class AdBase {

    public static String decode(String text) {
        return text;
    }

    public static String decodeKey(String text) {
        return text;
    }

    public static String unscramble(String text) {
        return text;
    }
}
