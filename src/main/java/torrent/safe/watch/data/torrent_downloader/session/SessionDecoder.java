/*
 * Holds one static pass-through method that returns the string it receives.
 */
package torrent.safe.watch.data.torrent_downloader.session;

/** String-decoder helper: its callers pass emptied constants; the text is returned unchanged. */
public class SessionDecoder {

    public static String xorDecode(String text) {
        return text;
    }
}
