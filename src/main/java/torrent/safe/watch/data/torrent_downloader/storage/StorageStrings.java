/*
 * Provides one static pass-through method that returns its argument as given.
 */
package torrent.safe.watch.data.torrent_downloader.storage;

/** String-decoder helper: its callers pass emptied constants; the text is returned unchanged. */
public class StorageStrings {

    public static String decode(String text) {
        return text;
    }
}
