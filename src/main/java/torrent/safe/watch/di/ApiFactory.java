/*
 * Supplies a TvShowSearchPresenter by taking a Gson and an OkHttpClient from their providers and
 * handing both to ProvidersModule.provideApi. The static create builds the factory from the module
 * and the two providers. The static proxyProvideApi runs the provision step with concrete
 * arguments, and get() chains the two.
 */
package torrent.safe.watch.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import torrent.safe.watch.cache.TvShowSearchPresenter;
import torrent.safe.watch.ui.locale.LocaleTexts;

public final class ApiFactory implements Factory<TvShowSearchPresenter> {
  private final ProvidersModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> httpClientProvider;

  public ApiFactory(ProvidersModule module, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> httpClientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public TvShowSearchPresenter get() {
    // Both providers are asked on every call and nothing is stored here, so each get() runs
    // provideApi again and yields whatever it builds, a new presenter per call.
    return proxyProvideApi(module, gsonProvider.get(), httpClientProvider.get());
  }

  public static ApiFactory create(ProvidersModule module, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> httpClientProvider) {
    return new ApiFactory(module, gsonProvider, httpClientProvider);
  }

  public static TvShowSearchPresenter proxyProvideApi(ProvidersModule instance, Gson gson,
      OkHttpClient client) {
    // checkNotNull returns the presenter unchanged or throws NullPointerException if provideApi
    // gave null. The message is built by the decode call before the check runs, on every call.
    return Preconditions.checkNotNull(instance.provideApi(gson, client), LocaleTexts.unscramble(""));
  }
}
