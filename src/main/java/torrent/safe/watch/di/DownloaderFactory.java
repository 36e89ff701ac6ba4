/*
 * Supplies the SharedPrefsCacheStore from a Context and a Gson through
 * ProvidersModule.provideDownloader. The same store type is the input of ViewFactory2 and
 * ViewPresenterFactory, which expose it as ListHolder and CacheStore. How many of those share one
 * instance depends on how the graph binds this factory.
 */
package torrent.safe.watch.di;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import torrent.safe.watch.data.torrent_downloader.cache.DownloaderCodec;
import torrent.safe.watch.cache.SharedPrefsCacheStore;

public final class DownloaderFactory implements Factory<SharedPrefsCacheStore> {
  private final ProvidersModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public DownloaderFactory(ProvidersModule module, Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SharedPrefsCacheStore get() {
    // Nothing is kept here, so every get() makes provideDownloader build a new store over its
    // preferences file.
    return proxyProvideDownloader(module, contextProvider.get(), gsonProvider.get());
  }

  public static DownloaderFactory create(ProvidersModule module,
      Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    return new DownloaderFactory(module, contextProvider, gsonProvider);
  }

  public static SharedPrefsCacheStore proxyProvideDownloader(ProvidersModule instance,
      Context context, Gson gson) {
    // Passes the store through when non-null and throws NullPointerException otherwise.
    return Preconditions.checkNotNull(instance.provideDownloader(context, gson), DownloaderCodec.decode(""));
  }
}
