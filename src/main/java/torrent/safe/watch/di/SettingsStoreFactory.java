package torrent.safe.watch.di;

import android.content.Context;

import a.a.b_2;
import a.a.e_2;
import torrent.safe.watch.ads.AdRequestManager;
import torrent.safe.watch.data.prefs.BooleanPrefThird;
import torrent.safe.watch.playback.NetworkMonitor;

public final class SettingsStoreFactory implements b_2 {
    private final AppModule2 module;

    private final javax.a.a_2<Context> contextProvider;

    private final javax.a.a_2<BooleanPrefThird.BooleanPrefThirdBinding> bindingProvider;

    public SettingsStoreFactory(AppModule2 appModule, javax.a.a_2<Context> provider, javax.a.a_2<BooleanPrefThird.BooleanPrefThirdBinding> provider2) {
        this.module = appModule;
        this.contextProvider = provider;
        this.bindingProvider = provider2;
    }


    public NetworkMonitor provide() {
        return create(this.module, this.contextProvider.d(), this.bindingProvider.d());
    }

    public static NetworkMonitor create(AppModule2 appModule, Context context, BooleanPrefThird.BooleanPrefThirdBinding binding) {
        return e_2.a(appModule.provideStorage(context, binding), AdRequestManager.unscramble((Object) ""));
    }

    public static SettingsStoreFactory newFactory(AppModule2 appModule, javax.a.a_2<Context> provider, javax.a.a_2<BooleanPrefThird.BooleanPrefThirdBinding> provider2) {
        return new SettingsStoreFactory(appModule, provider, provider2);
    }

    @Override
    public Object d() {
        return provide();
    }
}
