/*
 * Wraps a TorrentItem in a Bundle under one fixed key and hands it to the BundleListener, either
 * plainly or with a request code. restore reads the item back from extras with the same key, so
 * both sides must share KEY_ITEM. reload asks the content resolver to notify the observers of the
 * TorrentTable URI.
 */
package torrent.safe.watch.session;

import android.content.Context;
import android.os.Bundle;

import torrent.safe.watch.data.torrent_downloader.database.dao.TorrentTable;
import torrent.safe.watch.data.torrent_downloader.model.TorrentItem;
import torrent.safe.watch.internal.text.StringDecoder;

/**
 * Opens a download's properties or its editor through the listener (the navigator), packing the download in the
 * screen's extras; the screens restore it from there. {@code reload()} tells the downloads' observers that a
 * row changed.
 */
public class DownloadSession {
    private static final String KEY_ITEM = StringDecoder.decode("");

    private final BundleListener listener;
    private final Context context;

    public DownloadSession(BundleListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    public void open(TorrentItem item) {
        listener.onResult(pack(item));
    }

    public void edit(TorrentItem item, int requestCode) {
        listener.onResultWithCode(pack(item), requestCode);
    }

    public TorrentItem restore(Bundle extras) {
        // Null extras give null rather than a crash, and an absent key also yields null from
        // getParcelable.
        return extras != null ? extras.getParcelable(KEY_ITEM) : null;
    }

    public void reload() {
        // A null observer argument means every registered observer of the URI is told.
        context.getContentResolver().notifyChange(TorrentTable.CONTENT_URI, null);
    }

    private static Bundle pack(TorrentItem item) {
        Bundle data = new Bundle();
        data.putParcelable(KEY_ITEM, item);
        return data;
    }
}
