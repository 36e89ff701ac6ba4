package torrent.safe.watch.ads.overlay;

/** String-decoder helper: its callers pass emptied constants; the text is returned unchanged. */
public class OverlayCallbacks {

    public static String decodeText(String text) {
        return text;
    }
}
