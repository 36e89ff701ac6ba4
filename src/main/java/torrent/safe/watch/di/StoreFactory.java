/*
 * Supplies PreferenceStore2 by passing a Context from its provider to
 * ProvidersModule.provideStore. That method wraps a private SharedPreferences file whose name is
 * decoded at call time.
 */
package torrent.safe.watch.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import torrent.safe.watch.data.PreferenceStore2;
import torrent.safe.watch.data.torrent_downloader.cache.DownloaderStrings;

public final class StoreFactory implements Factory<PreferenceStore2> {
  private final ProvidersModule module;

  private final Provider<Context> contextProvider;

  public StoreFactory(ProvidersModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferenceStore2 get() {
    // The context is fetched on each call, and a new store object results each time.
    return proxyProvideStore(module, contextProvider.get());
  }

  public static StoreFactory create(ProvidersModule module,
      Provider<Context> contextProvider) {
    return new StoreFactory(module, contextProvider);
  }

  public static PreferenceStore2 proxyProvideStore(ProvidersModule instance, Context context) {
    // A null store throws NullPointerException with the decoded message; a non-null one is
    // returned as is.
    return Preconditions.checkNotNull(instance.provideStore(context), DownloaderStrings.decodeString(""));
  }
}
