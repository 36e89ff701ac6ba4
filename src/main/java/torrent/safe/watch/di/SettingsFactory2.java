/*
 * Supplies ClientInfo by passing a Context and the encrypted PreferenceStore, both from providers,
 * to ProvidersModule.provideSettings. That method also reads device, locale and build facts at the
 * moment get() runs.
 */
package torrent.safe.watch.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import torrent.safe.watch.data.ClientInfo;
import torrent.safe.watch.data.PreferenceStore;
import torrent.safe.watch.data.codec.DataCodec;

public final class SettingsFactory2 implements Factory<ClientInfo> {
  private final ProvidersModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PreferenceStore> storeProvider;

  public SettingsFactory2(ProvidersModule module, Provider<Context> contextProvider,
      Provider<PreferenceStore> storeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public ClientInfo get() {
    // Each call builds a new ClientInfo, so device facts such as language reflect the state at
    // that call.
    return proxyProvideSettings(module, contextProvider.get(), storeProvider.get());
  }

  public static SettingsFactory2 create(ProvidersModule module,
      Provider<Context> contextProvider, Provider<PreferenceStore> storeProvider) {
    return new SettingsFactory2(module, contextProvider, storeProvider);
  }

  public static ClientInfo proxyProvideSettings(ProvidersModule instance, Context context,
      PreferenceStore store) {
    // Throws NullPointerException if provideSettings returns null, and otherwise returns its
    // result unchanged.
    return Preconditions.checkNotNull(instance.provideSettings(context, store), DataCodec.xorChars(""));
  }
}
