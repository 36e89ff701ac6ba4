/*
 * Supplies a ListHolder by taking a SharedPrefsCacheStore from its provider and passing it to
 * ProvidersModule.provideView. That method returns the same object, so the ListHolder is the cache
 * store itself.
 */
package torrent.safe.watch.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import torrent.safe.watch.data.torrent_downloader.cache.DownloaderKeys;
import torrent.safe.watch.cache.SharedPrefsCacheStore;
import torrent.safe.watch.ui.ListModels.ListHolder;

public final class ViewFactory2 implements Factory<ListHolder> {
  private final ProvidersModule module;

  private final Provider<SharedPrefsCacheStore> downloaderProvider;

  public ViewFactory2(ProvidersModule module, Provider<SharedPrefsCacheStore> downloaderProvider) {
    this.module = module;
    this.downloaderProvider = downloaderProvider;
  }

  @Override
  public ListHolder get() {
    // Whether this is the same store that ViewPresenterFactory returns depends on the provider
    // given here; this factory creates no store of its own.
    return proxyProvideView(module, downloaderProvider.get());
  }

  public static ViewFactory2 create(ProvidersModule module,
      Provider<SharedPrefsCacheStore> downloaderProvider) {
    return new ViewFactory2(module, downloaderProvider);
  }

  public static ListHolder proxyProvideView(ProvidersModule instance,
      SharedPrefsCacheStore downloader) {
    // Returns the store cast to ListHolder, or throws NullPointerException if it is null.
    return Preconditions.checkNotNull(instance.provideView(downloader), DownloaderKeys.decode(""));
  }
}
