/*
 * Returns the String it receives unchanged, so a null input stays null.
 */
package torrent.safe.watch.data.torrent_downloader.core;

/** String-decoder helper: its callers pass emptied constants; the text is returned unchanged. */
public class KeyCodec {

    public static String decode(String text) {
        return text;
    }
}
