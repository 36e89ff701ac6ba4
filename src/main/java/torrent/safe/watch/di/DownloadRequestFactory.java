/*
 * Produces a FieldNameLookup from AppModule2.provideRemoteRepository, which receives a
 * PreferenceStore taken from an injected Provider. provideDownloadRequest is the static entry
 * point and uses checkNotNull to require a non-null module result. provide fetches the
 * PreferenceStore first and then delegates there, and get returns the same result untyped.
 */
package torrent.safe.watch.di;

import static dagger.internal.Preconditions.checkNotNull;
import static torrent.safe.watch.data.torrent_downloader.session.SessionDecoder.xorDecode;

import dagger.internal.Factory;
import javax.inject.Provider;
import torrent.safe.watch.util.FieldNameLookup;
import torrent.safe.watch.data.PreferenceStore;

public final class DownloadRequestFactory implements Factory {
    private final AppModule2 module;

    private final Provider<PreferenceStore> dataSource;

    public DownloadRequestFactory(AppModule2 module, Provider<PreferenceStore> dataSource) {
        this.module = module;
        this.dataSource = dataSource;
    }

    public static DownloadRequestFactory create(AppModule2 module, Provider<PreferenceStore> dataSource) {
        return new DownloadRequestFactory(module, dataSource);
    }

    public static FieldNameLookup provideDownloadRequest(AppModule2 module, PreferenceStore dataSource) {
        return checkNotNull(module.provideRemoteRepository(dataSource), xorDecode(""));
    }

    public FieldNameLookup provide() {
        // The store is requested on each call; whether it is the same instance depends on how its
        // Provider is scoped.
        return provideDownloadRequest(module, dataSource.get());
    }

    @Override
    public Object get() {
        return provide();
    }
}
