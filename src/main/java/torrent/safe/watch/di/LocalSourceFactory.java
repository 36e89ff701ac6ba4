package torrent.safe.watch.di;

import a.a.b_2;
import a.a.e_2;
import torrent.safe.watch.data.TorrentRepository;
import torrent.safe.watch.data.loader.TorrentLoader;
import torrent.safe.watch.data.model.TorrentState2;

public final class LocalSourceFactory implements b_2 {
    private final AppModule2 module;

    private final javax.a.a_2<TorrentRepository> torrentRepositoryProvider;

    public LocalSourceFactory(AppModule2 appModule, javax.a.a_2<TorrentRepository> provider) {
        this.module = appModule;
        this.torrentRepositoryProvider = provider;
    }


    public TorrentLoader provide() {
        return create(this.module, this.torrentRepositoryProvider.d());
    }

    public static TorrentLoader create(AppModule2 appModule, TorrentRepository torrentRepository) {
        return e_2.a(appModule.provideRemoteSource(torrentRepository), TorrentState2.reverseMask(""));
    }

    public static LocalSourceFactory newFactory(AppModule2 appModule, javax.a.a_2<TorrentRepository> provider) {
        return new LocalSourceFactory(appModule, provider);
    }

    @Override
    public Object d() {
        return provide();
    }
}
