/*
 * Holds one static pass-through that returns its String argument unchanged, null included.
 */
package torrent.safe.watch.jobs.background;

/** String-decoder helper: its callers pass emptied constants; the text is returned unchanged. */
public class BackgroundTexts {

    public static String xorDecode(String text) {
        return text;
    }
}
