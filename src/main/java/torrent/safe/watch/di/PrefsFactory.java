/*
 * Supplies the TimestampStore by passing a Context from its provider to
 * ProvidersModule.providePrefs. That method wraps a private SharedPreferences file whose name is
 * decoded at call time.
 */
package torrent.safe.watch.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import torrent.safe.watch.data.TimestampStore;
import torrent.safe.watch.data.torrent_downloader.cache.DownloaderTexts;

public final class PrefsFactory implements Factory<TimestampStore> {
  private final ProvidersModule module;

  private final Provider<Context> contextProvider;

  public PrefsFactory(ProvidersModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public TimestampStore get() {
    // No instance is cached here; each get() re-reads the provider and builds a new wrapper.
    return proxyProvidePrefs(module, contextProvider.get());
  }

  public static PrefsFactory create(ProvidersModule module,
      Provider<Context> contextProvider) {
    return new PrefsFactory(module, contextProvider);
  }

  public static TimestampStore proxyProvidePrefs(ProvidersModule instance, Context context) {
    // checkNotNull throws NullPointerException with the decoded message if providePrefs returns
    // null.
    return Preconditions.checkNotNull(instance.providePrefs(context), DownloaderTexts.decodeString(""));
  }
}
