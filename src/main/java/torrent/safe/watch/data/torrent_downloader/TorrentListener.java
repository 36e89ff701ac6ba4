/*
 * Callbacks for a torrent hash, and for a hash with its jlibtorrent torrent_handle.
 */
package torrent.safe.watch.data.torrent_downloader;

import com.frostwire.jlibtorrent.swig.torrent_handle;

public interface TorrentListener {
    void onTorrent(String hash);

    void onTorrentFile(String hash, torrent_handle torrentInfo);
}
