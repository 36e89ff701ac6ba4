package torrent.safe.watch.di;

import android.content.Context;

import a.a.b_2;
import a.a.e_2;
import torrent.safe.watch.billing.AmazonBillingProvider;
import torrent.safe.watch.data.items.ItemStore;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.model.PeerInfo;
import torrent.safe.watch.ui.AppNavigator;

public final class ScreenFactory2 implements b_2 {
    private final AppModule2 module;

    private final javax.a.a_2<Context> contextProvider;

    private final javax.a.a_2<AppNavigator> uiProvider;

    private final javax.a.a_2<ItemStore> itemStoreProvider;

    private final javax.a.a_2<Broadcaster> broadcasterProvider;

    public ScreenFactory2(AppModule2 appModule, javax.a.a_2<Context> provider, javax.a.a_2<AppNavigator> provider2, javax.a.a_2<ItemStore> provider3, javax.a.a_2<Broadcaster> provider4) {
        this.module = appModule;
        this.contextProvider = provider;
        this.uiProvider = provider2;
        this.itemStoreProvider = provider3;
        this.broadcasterProvider = provider4;
    }


    public AmazonBillingProvider provide() {
        return create(this.module, this.contextProvider.d(), this.uiProvider.d(), this.itemStoreProvider.d(), this.broadcasterProvider.d());
    }

    public static AmazonBillingProvider create(AppModule2 appModule, Context context, AppNavigator eventSubjectHolder, ItemStore itemStoreHolder, Broadcaster engine) {
        return e_2.a(appModule.provideHandlerWorker(context, eventSubjectHolder, itemStoreHolder, engine), PeerInfo.reverseMask((Object) ""));
    }

    public static ScreenFactory2 newFactory(AppModule2 appModule, javax.a.a_2<Context> provider, javax.a.a_2<AppNavigator> provider2, javax.a.a_2<ItemStore> provider3, javax.a.a_2<Broadcaster> provider4) {
        return new ScreenFactory2(appModule, provider, provider2, provider3, provider4);
    }

    @Override
    public Object d() {
        return provide();
    }
}
