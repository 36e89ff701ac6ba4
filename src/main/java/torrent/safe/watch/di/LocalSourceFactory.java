/*
 * Turns a TorrentRepository from its provider into a TorrentLoader through the module's
 * provideRemoteSource. The repository is resolved again on each get(), and a null result is
 * rejected.
 */
package torrent.safe.watch.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import torrent.safe.watch.data.TorrentRepository;
import torrent.safe.watch.data.loader.TorrentLoader;
import torrent.safe.watch.data.model.TorrentState2;

public final class LocalSourceFactory implements Factory {
    private final AppModule2 module;

    private final javax.inject.Provider<TorrentRepository> torrentRepositoryProvider;

    public LocalSourceFactory(AppModule2 appModule, javax.inject.Provider<TorrentRepository> provider) {
        this.module = appModule;
        this.torrentRepositoryProvider = provider;
    }


    public TorrentLoader provide() {
        // The repository is fetched at call time, not in the constructor, so the provider is
        // untouched until a loader is first requested.
        return create(this.module, this.torrentRepositoryProvider.get());
    }

    public static TorrentLoader create(AppModule2 appModule, TorrentRepository torrentRepository) {
        // A null from provideRemoteSource throws NullPointerException here instead of being handed
        // on to dependents.
        return Preconditions.checkNotNull(appModule.provideRemoteSource(torrentRepository), TorrentState2.reverseMask(""));
    }

    public static LocalSourceFactory newFactory(AppModule2 appModule, javax.inject.Provider<TorrentRepository> provider) {
        return new LocalSourceFactory(appModule, provider);
    }

    @Override
    public Object get() {
        return provide();
    }
}
