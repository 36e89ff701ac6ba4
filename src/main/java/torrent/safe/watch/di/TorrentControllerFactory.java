/*
 * Assembles a DiskStorage through AppModule2.provideSearchPresenter, which takes six
 * collaborators: a HashMapPrefBinding, a TorrentManager, a PreferenceStore, an AppNavigator, a
 * FieldNameLookup and a Broadcaster. The factory only holds a Provider for each of them. provide
 * resolves all six when a request arrives, in that order, and passes them to the static
 * provideTorrentController, which rejects a null module result through checkNotNull. The
 * constructor, create and both provide methods all use the same six-position order, so a new
 * dependency must be added at the same position in each.
 */
package torrent.safe.watch.di;

import static dagger.internal.Preconditions.checkNotNull;
import static torrent.safe.watch.data.model.MaskedText.reverseMask;

import dagger.internal.Factory;
import javax.inject.Provider;
import torrent.safe.watch.util.FieldNameLookup;
import torrent.safe.watch.data.PreferenceStore;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.prefs.HashMapPref.HashMapPrefBinding;
import torrent.safe.watch.control.TorrentManager;
import torrent.safe.watch.storage.DiskStorage;
import torrent.safe.watch.ui.AppNavigator;

public final class TorrentControllerFactory implements Factory {

    private final AppModule2 module;

    private final Provider<HashMapPrefBinding> torrentSource;

    private final Provider<TorrentManager> statusTracker;

    private final Provider<PreferenceStore> dataSource;

    private final Provider<AppNavigator> uiState;

    private final Provider<FieldNameLookup> downloadRequest;

    /**
     * This field is named settings but holds the Broadcaster; likewise, dataSource holds the
     * PreferenceStore and uiState holds the AppNavigator.
     */
    private final Provider<Broadcaster> settings;

    public TorrentControllerFactory(AppModule2 module, Provider<HashMapPrefBinding> torrentSource, Provider<TorrentManager> statusTracker, Provider<PreferenceStore> dataSource, Provider<AppNavigator> uiState, Provider<FieldNameLookup> downloadRequest, Provider<Broadcaster> settings) {

        this.module = module;
        this.torrentSource = torrentSource;
        this.statusTracker = statusTracker;
        this.dataSource = dataSource;
        this.uiState = uiState;
        this.downloadRequest = downloadRequest;
        this.settings = settings;
    }

    public static TorrentControllerFactory create(AppModule2 module, Provider<HashMapPrefBinding> torrentSource, Provider<TorrentManager> statusTracker, Provider<PreferenceStore> dataSource, Provider<AppNavigator> uiState, Provider<FieldNameLookup> downloadRequest, Provider<Broadcaster> settings) {
        return new TorrentControllerFactory(module, torrentSource, statusTracker, dataSource, uiState, downloadRequest, settings);
    }

    public static DiskStorage provideTorrentController(AppModule2 module, HashMapPrefBinding torrentSource, TorrentManager statusTracker, PreferenceStore dataSource, AppNavigator uiState, FieldNameLookup downloadRequest, Broadcaster settings) {
        return checkNotNull(module.provideSearchPresenter(torrentSource, statusTracker, dataSource, uiState, downloadRequest, settings), reverseMask(""));
    }

    public DiskStorage provide() {
        // Each get call returns whatever the matching Provider yields at that moment. A Provider
        // that throws passes its exception on before the module is called.
        return provideTorrentController(module, torrentSource.get(), statusTracker.get(), dataSource.get(), uiState.get(), downloadRequest.get(), settings.get());
    }

    @Override
    public Object get() {
        return provide();
    }
}
