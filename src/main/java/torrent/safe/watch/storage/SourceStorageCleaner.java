package torrent.safe.watch.storage;

/** String-decoder helper: its callers pass emptied constants; the text is returned unchanged. */
public class SourceStorageCleaner {

    public static String xorDecode(String text) {
        return text;
    }
}
