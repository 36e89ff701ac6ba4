package torrent.safe.watch.startup;

/** String-decoder helper: its callers pass emptied constants; the text is returned unchanged. */
public class AdPresenter {

    public static String decodeText(String text) {
        return text;
    }
}
