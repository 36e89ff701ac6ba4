/*
 * Creates an AmazonBillingProvider by feeding a Context, an AppNavigator, an ItemStore and a
 * Broadcaster from their providers into the module's provideHandlerWorker. get() forwards to
 * provide(), which fetches all four dependencies on every call and null-checks the module's
 * result. The constructor and newFactory only store the providers.
 */
package torrent.safe.watch.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import torrent.safe.watch.billing.AmazonBillingProvider;
import torrent.safe.watch.data.items.ItemStore;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.model.PeerInfo;
import torrent.safe.watch.ui.AppNavigator;

public final class ScreenFactory2 implements Factory {
    private final AppModule2 module;

    /**
     * Each provider field maps to one parameter of provideHandlerWorker, in the same order the
     * constructor takes them.
     */
    private final javax.inject.Provider<Context> contextProvider;

    private final javax.inject.Provider<AppNavigator> uiProvider;

    private final javax.inject.Provider<ItemStore> itemStoreProvider;

    private final javax.inject.Provider<Broadcaster> broadcasterProvider;

    public ScreenFactory2(AppModule2 appModule, javax.inject.Provider<Context> provider, javax.inject.Provider<AppNavigator> provider2, javax.inject.Provider<ItemStore> provider3, javax.inject.Provider<Broadcaster> provider4) {
        this.module = appModule;
        this.contextProvider = provider;
        this.uiProvider = provider2;
        this.itemStoreProvider = provider3;
        this.broadcasterProvider = provider4;
    }


    public AmazonBillingProvider provide() {
        // The providers resolve left to right: context, navigator, item store, then broadcaster. A
        // failure in one skips the rest and the module call.
        return create(this.module, this.contextProvider.get(), this.uiProvider.get(), this.itemStoreProvider.get(), this.broadcasterProvider.get());
    }

    public static AmazonBillingProvider create(AppModule2 appModule, Context context, AppNavigator eventSubjectHolder, ItemStore itemStoreHolder, Broadcaster engine) {
        // If the module returns null, this throws NullPointerException with the message from
        // PeerInfo.reverseMask. Otherwise it returns the value unchanged.
        return Preconditions.checkNotNull(appModule.provideHandlerWorker(context, eventSubjectHolder, itemStoreHolder, engine), PeerInfo.reverseMask((Object) ""));
    }

    public static ScreenFactory2 newFactory(AppModule2 appModule, javax.inject.Provider<Context> provider, javax.inject.Provider<AppNavigator> provider2, javax.inject.Provider<ItemStore> provider3, javax.inject.Provider<Broadcaster> provider4) {
        return new ScreenFactory2(appModule, provider, provider2, provider3, provider4);
    }

    @Override
    public Object get() {
        // Returns Object because Factory is used raw here.
        return provide();
    }
}
