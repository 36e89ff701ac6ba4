/*
 * Supplies a CacheStore by taking a SharedPrefsCacheStore from its provider and passing it to
 * ProvidersModule.provideViewPresenter. That method returns the object it was given, so callers of
 * this CacheStore act on the same preferences-backed store.
 */
package torrent.safe.watch.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import torrent.safe.watch.cache.CacheStore;
import torrent.safe.watch.cache.SharedPrefsCacheStore;
import torrent.safe.watch.text.TextCipher;

public final class ViewPresenterFactory implements Factory<CacheStore> {
  private final ProvidersModule module;

  private final Provider<SharedPrefsCacheStore> downloaderProvider;

  public ViewPresenterFactory(ProvidersModule module,
      Provider<SharedPrefsCacheStore> downloaderProvider) {
    this.module = module;
    this.downloaderProvider = downloaderProvider;
  }

  @Override
  public CacheStore get() {
    // The downloader provider is asked on every call. A new store is built each time unless that
    // provider caches one.
    return proxyProvideViewPresenter(module, downloaderProvider.get());
  }

  public static ViewPresenterFactory create(ProvidersModule module,
      Provider<SharedPrefsCacheStore> downloaderProvider) {
    return new ViewPresenterFactory(module, downloaderProvider);
  }

  public static CacheStore proxyProvideViewPresenter(ProvidersModule instance,
      SharedPrefsCacheStore downloader) {
    // A null result throws NullPointerException; otherwise the store is returned typed as
    // CacheStore.
    return Preconditions.checkNotNull(instance.provideViewPresenter(downloader), TextCipher.decode(""));
  }
}
