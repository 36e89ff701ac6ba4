package torrent.safe.watch.data.torrent_downloader;

import static torrent.safe.watch.data.model.TorrentState2.reverseMask;
import static torrent.safe.watch.binding.BooleanFlagBinder.xorDecode;

public class TorrentEntry {
    public int index;
    public String title;
    public int priority;
    public String path;

    @Override
    public String toString() {
        return path + xorDecode("") + title + reverseMask("") + priority + xorDecode("") + index;
    }
}
