/*
 * Yields a NetworkMonitor from the module's provideStorage, given a Context and a
 * BooleanPrefThird.BooleanPrefThirdBinding drawn from providers on each get(). Both providers are
 * stored at construction and resolved only inside provide().
 */
package torrent.safe.watch.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import torrent.safe.watch.ads.AdRequestManager;
import torrent.safe.watch.data.prefs.BooleanPrefThird;
import torrent.safe.watch.playback.NetworkMonitor;

public final class SettingsStoreFactory implements Factory {
    private final AppModule2 module;

    private final javax.inject.Provider<Context> contextProvider;

    private final javax.inject.Provider<BooleanPrefThird.BooleanPrefThirdBinding> bindingProvider;

    public SettingsStoreFactory(AppModule2 appModule, javax.inject.Provider<Context> provider, javax.inject.Provider<BooleanPrefThird.BooleanPrefThirdBinding> provider2) {
        this.module = appModule;
        this.contextProvider = provider;
        this.bindingProvider = provider2;
    }


    public NetworkMonitor provide() {
        // No result is cached, so every get() resolves both providers and calls provideStorage
        // again.
        return create(this.module, this.contextProvider.get(), this.bindingProvider.get());
    }

    public static NetworkMonitor create(AppModule2 appModule, Context context, BooleanPrefThird.BooleanPrefThirdBinding binding) {
        // A null from provideStorage becomes a NullPointerException, with the message from
        // AdRequestManager.unscramble, so dependents never receive null.
        return Preconditions.checkNotNull(appModule.provideStorage(context, binding), AdRequestManager.unscramble((Object) ""));
    }

    public static SettingsStoreFactory newFactory(AppModule2 appModule, javax.inject.Provider<Context> provider, javax.inject.Provider<BooleanPrefThird.BooleanPrefThirdBinding> provider2) {
        return new SettingsStoreFactory(appModule, provider, provider2);
    }

    @Override
    public Object get() {
        return provide();
    }
}
