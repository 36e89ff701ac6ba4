/*
 * Bundles six collaborators in final fields: a HashMapPref binding held as timestamps, the
 * TorrentManager, the PreferenceStore, the AppNavigator, a FieldNameLookup and the config
 * Broadcaster. The class has only a constructor, so its role is to carry one shared set of
 * references. StorageCleaner and SourceStorageCleaner each keep one instance of it.
 */
package torrent.safe.watch.storage;

import torrent.safe.watch.control.TorrentManager;
import torrent.safe.watch.data.PreferenceStore;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.prefs.HashMapPref;
import torrent.safe.watch.ui.AppNavigator;
import torrent.safe.watch.util.FieldNameLookup;

/**
 * The downloads' storage as the two cleaners see it (AppModule2.provideSearchPresenter): the per-path timestamps,
 * the torrent manager, the preferences, the navigator, the blocked-path lookup and the config. No caller in the
 * tree uses a member of it yet.
 */
public class DiskStorage {

    /**
     * Binding to a preference-backed map; this class reads nothing from it.
     */
    private final HashMapPref.HashMapPrefBinding timestamps;
    private final TorrentManager torrentManager;
    private final PreferenceStore preferences;
    private final AppNavigator navigator;
    private final FieldNameLookup lookup;
    private final Broadcaster broadcaster;

    public DiskStorage(HashMapPref.HashMapPrefBinding timestamps, TorrentManager torrentManager,
                       PreferenceStore preferences, AppNavigator navigator, FieldNameLookup lookup,
                       Broadcaster broadcaster) {
        this.timestamps = timestamps;
        this.torrentManager = torrentManager;
        this.preferences = preferences;
        this.navigator = navigator;
        this.lookup = lookup;
        this.broadcaster = broadcaster;
    }
}
