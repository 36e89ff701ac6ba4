/*
 * Single-method callback that receives one string value.
 */
package torrent.safe.watch.data.torrent_downloader;

public interface StringCallback {
    void onString(String value);
}
