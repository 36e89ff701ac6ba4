/*
 * Supplies UsageStats by asking the Context provider for a context and passing it to
 * ProvidersModule.provideCache, which wraps a private SharedPreferences file. get() asks the
 * provider on every call and keeps no instance.
 */
package torrent.safe.watch.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import torrent.safe.watch.data.UsageStats;
import torrent.safe.watch.data.model.base.BaseTexts;

public final class CacheFactory implements Factory<UsageStats> {
  private final ProvidersModule module;

  private final Provider<Context> contextProvider;

  public CacheFactory(ProvidersModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public UsageStats get() {
    // Each call builds a fresh UsageStats object over the preferences file that provideCache
    // names.
    return proxyProvideCache(module, contextProvider.get());
  }

  public static CacheFactory create(ProvidersModule module, Provider<Context> contextProvider) {
    return new CacheFactory(module, contextProvider);
  }

  public static UsageStats proxyProvideCache(ProvidersModule instance, Context context) {
    // A null result from provideCache throws NullPointerException; otherwise the value passes
    // through unchanged.
    return Preconditions.checkNotNull(instance.provideCache(context), BaseTexts.decode((Object) ""));
  }
}
