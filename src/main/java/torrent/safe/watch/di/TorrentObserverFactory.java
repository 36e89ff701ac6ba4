/*
 * Derives a StorageCleaner from a DiskStorage through AppModule2.provideStatusStore, with the
 * DiskStorage supplied by an injected Provider. provide fetches the DiskStorage and delegates to
 * the static provideTorrentObserver. There, checkNotNull turns a null module result into a
 * NullPointerException.
 */
package torrent.safe.watch.di;

import static dagger.internal.Preconditions.checkNotNull;
import static torrent.safe.watch.data.model.MaskedText.reverseMask;

import dagger.internal.Factory;
import javax.inject.Provider;
import torrent.safe.watch.storage.DiskStorage;
import torrent.safe.watch.storage.StorageCleaner;

public final class TorrentObserverFactory implements Factory {

    private final AppModule2 module;

    private final Provider<DiskStorage> torrentStore;

    public TorrentObserverFactory(AppModule2 module, Provider<DiskStorage> torrentStore) {
        this.module = module;
        this.torrentStore = torrentStore;
    }

    public static TorrentObserverFactory create(AppModule2 module, Provider<DiskStorage> torrentStore) {
        return new TorrentObserverFactory(module, torrentStore);
    }

    public static StorageCleaner provideTorrentObserver(AppModule2 module, DiskStorage torrentStore) {
        return checkNotNull(module.provideStatusStore(torrentStore), reverseMask(""));
    }

    public StorageCleaner provide() {
        // The DiskStorage is fetched on each call, so whether it is a new or a shared instance
        // depends only on how its Provider is bound.
        return provideTorrentObserver(module, torrentStore.get());
    }

    @Override
    public Object get() {
        return provide();
    }
}
