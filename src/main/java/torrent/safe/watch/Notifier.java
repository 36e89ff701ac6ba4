/*
 * Registers the ContentObserver on the first observe() call; it is never unregistered here. Every
 * change, and every new listener, triggers a full re-read of the table, and every listener is told
 * each time, not only the new one.
 */
package torrent.safe.watch;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import torrent.safe.watch.async.TaskRunner;
import torrent.safe.watch.data.TorrentEngine;
import torrent.safe.watch.data.torrent_downloader.database.dao.TorrentTable;
import torrent.safe.watch.data.torrent_downloader.model.TorrentItem;

/**
 * Watches the downloads table: on each change it reads the rows into the {@link TorrentEngine} (off the
 * main thread) and then tells its listeners, on the main thread, whether there are no downloads.
 */
public class Notifier {

    private final Context context;
    private final TorrentEngine torrentEngine;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so deliver can loop over the listeners while observe adds one.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Bound to mainHandler, so onChange runs on the main thread. notifyForDescendants=true at
     * registration means changes to any row URI under CONTENT_URI count too.
     */
    private final ContentObserver observer = new ContentObserver(mainHandler) {
        @Override
        public void onChange(boolean selfChange) {
            reload();
        }
    };

    public Notifier(Context context, TorrentEngine torrentEngine) {
        this.context = context;
        this.torrentEngine = torrentEngine;
    }

    // Adds a listener; it hears the current state as soon as the table is read.
    public void observe(Listener listener) {
        // Registers only while no listener has been added yet.
        if (listeners.isEmpty()) {
            context.getContentResolver().registerContentObserver(TorrentTable.CONTENT_URI, true, observer);
        }
        listeners.add(listener);
        reload();
    }

    private void reload() {
        TaskRunner.run(() -> {
            List<TorrentItem> items = new ArrayList<>();
            Cursor cursor = TorrentTable.queryAll(context);
            // A null cursor is treated as an empty table, so listeners hear empty=true.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    items.add(TorrentTable.fromCursor(cursor));
                }
                cursor.close();
            }
            // The list is built off the main thread and handed over whole. The engine and the
            // listeners only ever touch it on the main thread.
            mainHandler.post(() -> deliver(items));
        });
    }

    private void deliver(List<TorrentItem> items) {
        // The engine gets the new list before the listeners are told, so a listener that reads the
        // engine sees the same rows.
        torrentEngine.setTorrents(items);
        for (Listener listener : listeners) {
            listener.onChanged(items.isEmpty());
        }
    }

    public interface Listener {
        void onChanged(boolean empty);
    }
}
