/*
 * Holds a torrent's name, info hash and seeder and leecher counts. toString joins them with
 * decoded separators. DownloadTask reads infoHash and name from it.
 */
package torrent.safe.watch.data.torrent_downloader;

import static torrent.safe.watch.data.model.TorrentState2.reverseMask;
import static torrent.safe.watch.binding.BooleanFlagBinder.xorDecode;

public class TorrentEntry {
    public int leechers;
    public String infoHash;
    public int seeders;
    public String name;

    @Override
    public String toString() {
        return name + xorDecode("") + infoHash + reverseMask("") + seeders + xorDecode("") + leechers;
    }
}
