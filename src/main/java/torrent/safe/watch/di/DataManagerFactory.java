package torrent.safe.watch.di;

import a.a.b_2;
import a.a.e_2;
import torrent.safe.watch.data.GenreList;
import torrent.safe.watch.data.torrent_downloader.events.TorrentException;

public final class DataManagerFactory implements b_2 {
    private final AppModule2 module;

    public DataManagerFactory(AppModule2 appModule) {
        this.module = appModule;
    }

    @Override
    public Object d() {
        return provide();
    }

    public GenreList provide() {
        return provideDataManager(module);
    }

    public static DataManagerFactory create(AppModule2 appModule) {
        return new DataManagerFactory(appModule);
    }

    public static GenreList provideDataManager(AppModule2 appModule) {
        return e_2.a(appModule.provideTorrentStore(), TorrentException.xorDecode(""));
    }
}
