/*
 * Supplies the SharedPrefsIntStore used for player state. It takes a Context from its provider and
 * passes it to ProvidersModule.providePlayerCache, which wraps a private SharedPreferences file.
 */
package torrent.safe.watch.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import torrent.safe.watch.prefs.SharedPrefsIntStore;
import torrent.safe.watch.ui.player.PlayerTexts;

public final class PlayerCacheFactory implements Factory<SharedPrefsIntStore> {
  private final ProvidersModule module;

  private final Provider<Context> contextProvider;

  public PlayerCacheFactory(ProvidersModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPrefsIntStore get() {
    // The context is looked up on each call, and each call builds a new store object over the
    // preferences file providePlayerCache names.
    return proxyProvidePlayerCache(module, contextProvider.get());
  }

  public static PlayerCacheFactory create(ProvidersModule module,
      Provider<Context> contextProvider) {
    return new PlayerCacheFactory(module, contextProvider);
  }

  public static SharedPrefsIntStore proxyProvidePlayerCache(ProvidersModule instance,
      Context context) {
    // A null store throws NullPointerException; otherwise it is returned unchanged.
    return Preconditions.checkNotNull(instance.providePlayerCache(context), PlayerTexts.unscramble(""));
  }
}
