/*
 * Hands back its argument unchanged, the same reference, with null staying null.
 */
package torrent.safe.watch.data.torrent_downloader.cache;

/** String-decoder helper: its callers pass emptied constants; the text is returned unchanged. */
public class DownloaderKeys {

    public static String decode(String text) {
        return text;
    }
}
