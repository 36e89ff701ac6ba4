/*
 * Supplies the TorrentRepository. On each get() it pulls a Context, a Gson, a ClientInfo and an
 * OkHttpClient from four providers and passes them to ProvidersModule.provideRepository. The
 * ClientInfo type is the one SettingsFactory2 produces, which in turn needs a PreferenceStore, so
 * asking for the repository can pull that whole chain. The static create and
 * proxyProvideRepository mirror the other factories in this package.
 */
package torrent.safe.watch.di;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import torrent.safe.watch.data.ClientInfo;
import torrent.safe.watch.data.TorrentRepository;
import torrent.safe.watch.jobs.background.BackgroundTexts;

public final class RepositoryFactory2 implements Factory<TorrentRepository> {
  private final ProvidersModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Gives the ClientInfo that carries device and build details into the repository.
   */
  private final Provider<ClientInfo> settingsProvider;

  private final Provider<OkHttpClient> httpClientProvider;

  public RepositoryFactory2(ProvidersModule module, Provider<Context> contextProvider,
      Provider<Gson> gsonProvider, Provider<ClientInfo> settingsProvider,
      Provider<OkHttpClient> httpClientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.settingsProvider = settingsProvider;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public TorrentRepository get() {
    // The providers are asked in argument order: context, Gson, settings, then client. Any of
    // these may build further objects on the way, and none is cached by this factory.
    return proxyProvideRepository(module, contextProvider.get(), gsonProvider.get(), settingsProvider.get(), httpClientProvider.get());
  }

  public static RepositoryFactory2 create(ProvidersModule module,
      Provider<Context> contextProvider, Provider<Gson> gsonProvider,
      Provider<ClientInfo> settingsProvider, Provider<OkHttpClient> httpClientProvider) {
    return new RepositoryFactory2(module, contextProvider, gsonProvider, settingsProvider, httpClientProvider);
  }

  public static TorrentRepository proxyProvideRepository(ProvidersModule instance, Context context,
      Gson gson, ClientInfo settings, OkHttpClient httpClient) {
    // A null repository throws NullPointerException. The message string is decoded before the
    // check whether or not it is needed.
    return Preconditions.checkNotNull(instance.provideRepository(context, gson, settings, httpClient), BackgroundTexts.xorDecode(""));
  }
}
