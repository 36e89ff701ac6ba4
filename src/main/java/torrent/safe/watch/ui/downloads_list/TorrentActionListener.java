/*
 * Callback set for the card actions on a torrent item (open, play, pause, resume, delete, share,
 * properties and watch), each receiving the item acted upon.
 */
package torrent.safe.watch.ui.downloads_list;

import torrent.safe.watch.data.torrent_downloader.model.TorrentItem;

public interface TorrentActionListener {
    void onOpen(TorrentItem torrentItem);

    void onPlay(TorrentItem torrentItem);

    void onPause(TorrentItem torrentItem);

    void onResume(TorrentItem torrentItem);

    void onDelete(TorrentItem torrentItem);

    void onShare(TorrentItem torrentItem);

    void onProperties(TorrentItem torrentItem);

    void onWatch(TorrentItem torrentItem);
}
