/*
 * Wraps ServiceModule's one-argument provideRetryPolicy, not AppModule2's no-argument method of
 * that name, as a factory for IntegerPrefThirdBinding. Each get() fetches a fresh PreferenceStore2
 * from the provider and hands it to the static provideDownloaderConfig; create just calls the
 * constructor.
 */
package torrent.safe.watch.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import torrent.safe.watch.data.PreferenceStore2;
import torrent.safe.watch.data.prefs.IntegerPrefThird.IntegerPrefThirdBinding;
import torrent.safe.watch.data.torrent_downloader.fetch.StorageLocation;

public final class DownloaderConfigFactory implements Factory {
    private final ServiceModule module;

    private final Provider<PreferenceStore2> repositoryProvider;

    public DownloaderConfigFactory(ServiceModule module, Provider<PreferenceStore2> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public IntegerPrefThirdBinding get() {
        return provideDownloaderConfig(module, repositoryProvider.get());
    }

    public static IntegerPrefThirdBinding provideDownloaderConfig(ServiceModule instance, PreferenceStore2 repository) {
        // A null result from provideRetryPolicy makes checkNotNull throw NullPointerException,
        // with its message built by StorageLocation.decodeString.
        return Preconditions.checkNotNull(instance.provideRetryPolicy(repository), StorageLocation.decodeString(""));
    }

    public static DownloaderConfigFactory create(ServiceModule module, Provider<PreferenceStore2> repositoryProvider) {
        return new DownloaderConfigFactory(module, repositoryProvider);
    }
}
