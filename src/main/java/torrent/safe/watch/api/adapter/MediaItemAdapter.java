/*
 * Maps TorrentFile entries through BaseItemAdapter only. It supplies a new TorrentFile and its own
 * name and size-text property names. Unlike MovieAdapter, it reads none of the extended fields
 * such as key, url or the file list.
 */
package torrent.safe.watch.api.adapter;

import torrent.safe.watch.model.TorrentFile;
import torrent.safe.watch.event.StringCipher;
import torrent.safe.watch.ui.player.PlaybackCountdown;

class MediaItemAdapter extends BaseItemAdapter {

    private static final String firstKey = PlaybackCountdown.unscramble("");

    private static final String secondKey = StringCipher.decode((Object) "");

    @Override
    TorrentFile createItem() {
        return createMediaItem();
    }

    TorrentFile createMediaItem() {
        return new TorrentFile();
    }

    @Override
    String nameKey() {
        return StringCipher.decode((Object) "");
    }

    @Override
    String sizeTextKey() {
        return PlaybackCountdown.unscramble("");
    }

}
