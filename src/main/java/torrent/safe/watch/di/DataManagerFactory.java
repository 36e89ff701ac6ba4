/*
 * Supplies a GenreList from the module's provideTorrentStore each time get() runs. There are no
 * inputs and no caching, and it throws NullPointerException if the module returns null.
 */
package torrent.safe.watch.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import torrent.safe.watch.data.GenreList;
import torrent.safe.watch.data.torrent_downloader.events.TorrentException;

public final class DataManagerFactory implements Factory {
    private final AppModule2 module;

    public DataManagerFactory(AppModule2 appModule) {
        this.module = appModule;
    }

    @Override
    public Object get() {
        return provide();
    }

    public GenreList provide() {
        return provideDataManager(module);
    }

    public static DataManagerFactory create(AppModule2 appModule) {
        return new DataManagerFactory(appModule);
    }

    /**
     * Static, so callers can get the value without a factory instance. checkNotNull hands back a
     * non-null result unchanged.
     */
    public static GenreList provideDataManager(AppModule2 appModule) {
        return Preconditions.checkNotNull(appModule.provideTorrentStore(), TorrentException.xorDecode(""));
    }
}
