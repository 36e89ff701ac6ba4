/*
 * Returns its argument as is, the same String reference, with null kept as null.
 */
package torrent.safe.watch.data.torrent_downloader.codec;

/** String-decoder helper: its callers pass emptied constants; the text is returned unchanged. */
public class XorDecoder {

    public static String xorDecode(String text) {
        return text;
    }
}
