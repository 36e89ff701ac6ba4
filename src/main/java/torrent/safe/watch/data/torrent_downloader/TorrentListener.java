package torrent.safe.watch.data.torrent_downloader;

import com.frostwire.jlibtorrent.swig.af;

public interface TorrentListener {
    void onTorrent(String hash);

    void onTorrentFile(String hash, af torrentInfo);
}
