/*
 * Holds the TorrentManager, an Android Context, the timestamps map binding and the config
 * Broadcaster, all final and set once in the constructor. With no methods beyond the constructor,
 * building it only captures these four references. This code starts no receivers, listeners or
 * threads.
 */
package torrent.safe.watch.storage;

import android.content.Context;

import torrent.safe.watch.control.TorrentManager;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.prefs.HashMapPref;

/**
 * An eager singleton of the object graph (AppModule2.provideSearchService) over the torrent manager, the per-path
 * timestamps and the config; no caller in the tree says more of what it does.
 */
public class DiskUsageMonitor {

    private final TorrentManager torrentManager;
    private final Context context;
    private final HashMapPref.HashMapPrefBinding timestamps;
    private final Broadcaster broadcaster;

    public DiskUsageMonitor(TorrentManager torrentManager, Context context, HashMapPref.HashMapPrefBinding timestamps,
                            Broadcaster broadcaster) {
        this.torrentManager = torrentManager;
        this.context = context;
        this.timestamps = timestamps;
        this.broadcaster = broadcaster;
    }
}
