/*
 * Produces a SourceStorageCleaner from a DiskStorage using AppModule2.provideStatusPresenter; the
 * DiskStorage comes from the Provider stored at construction. The static provideTorrentRepository
 * makes the module call and the non-null check, throwing NullPointerException on null. provide and
 * get resolve the Provider and forward to it.
 */
package torrent.safe.watch.di;

import static dagger.internal.Preconditions.checkNotNull;
import static torrent.safe.watch.data.model.EncodedText.decode;

import dagger.internal.Factory;
import javax.inject.Provider;
import torrent.safe.watch.storage.DiskStorage;
import torrent.safe.watch.storage.SourceStorageCleaner;

public final class TorrentRepositoryFactory implements Factory {

    private final AppModule2 module;

    private final Provider<DiskStorage> torrentStore;

    public TorrentRepositoryFactory(AppModule2 module, Provider<DiskStorage> torrentStore) {
        this.module = module;
        this.torrentStore = torrentStore;
    }

    public static TorrentRepositoryFactory create(AppModule2 module, Provider<DiskStorage> torrentStore) {
        return new TorrentRepositoryFactory(module, torrentStore);
    }

    public static SourceStorageCleaner provideTorrentRepository(AppModule2 module, DiskStorage torrentStore) {
        // Any exception thrown by the module method passes through unchanged; only a null return
        // is turned into an exception.
        return checkNotNull(module.provideStatusPresenter(torrentStore), decode(""));
    }

    public SourceStorageCleaner provide() {
        return provideTorrentRepository(module, torrentStore.get());
    }

    @Override
    public Object get() {
        return provide();
    }
}
