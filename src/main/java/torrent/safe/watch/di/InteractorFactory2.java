/*
 * Builds an AccountManager by pulling a Context, a billing factory, an EnginePresenter, a
 * Broadcaster and a CountdownPresenter from their providers and passing them to the module's
 * provideAccountManager. get() delegates to provide(), which resolves all five providers again on
 * every call, so nothing here caches the result. The static create lets callers who already hold
 * the five values skip the providers.
 */
package torrent.safe.watch.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import torrent.safe.watch.billing.BillingProvider;
import torrent.safe.watch.data.account.AccountManager;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.engine.EnginePresenter;
import torrent.safe.watch.data.engine.countdown.CountdownPresenter;

public final class InteractorFactory2 implements Factory {
    private final AppModule2 module;

    /**
     * There is one provider per argument of provideAccountManager. None is resolved until
     * provide() runs.
     */
    private final javax.inject.Provider<Context> contextProvider;

    private final javax.inject.Provider<BillingProvider.BillingProviderFactory> billingFactoryProvider;

    private final javax.inject.Provider<EnginePresenter> enginePresenterProvider;

    private final javax.inject.Provider<Broadcaster> broadcasterProvider;

    private final javax.inject.Provider<CountdownPresenter> countdownPresenterProvider;

    public InteractorFactory2(AppModule2 appModule, javax.inject.Provider<Context> provider, javax.inject.Provider<BillingProvider.BillingProviderFactory> provider2, javax.inject.Provider<EnginePresenter> provider3, javax.inject.Provider<Broadcaster> provider4, javax.inject.Provider<CountdownPresenter> provider5) {
        this.module = appModule;
        this.contextProvider = provider;
        this.billingFactoryProvider = provider2;
        this.enginePresenterProvider = provider3;
        this.broadcasterProvider = provider4;
        this.countdownPresenterProvider = provider5;
    }


    public AccountManager provide() {
        // Java evaluates arguments left to right, so the providers are resolved in constructor
        // order. If one throws, the later ones and the module method are never reached.
        return create(this.module, this.contextProvider.get(), this.billingFactoryProvider.get(), this.enginePresenterProvider.get(), this.broadcasterProvider.get(), this.countdownPresenterProvider.get());
    }

    public static AccountManager create(AppModule2 appModule, Context context, BillingProvider.BillingProviderFactory billingProviderFactory, EnginePresenter engineHandler, Broadcaster engine, CountdownPresenter timerHandler) {
        // A null from provideAccountManager throws NullPointerException, with the message from
        // AppModule.decrypt, so dependents never receive null.
        return Preconditions.checkNotNull(appModule.provideAccountManager(context, billingProviderFactory, engineHandler, engine, timerHandler), AppModule.decrypt(""));
    }

    public static InteractorFactory2 newFactory(AppModule2 appModule, javax.inject.Provider<Context> provider, javax.inject.Provider<BillingProvider.BillingProviderFactory> provider2, javax.inject.Provider<EnginePresenter> provider3, javax.inject.Provider<Broadcaster> provider4, javax.inject.Provider<CountdownPresenter> provider5) {
        return new InteractorFactory2(appModule, provider, provider2, provider3, provider4, provider5);
    }

    @Override
    public Object get() {
        // Factory is used raw here, so callers receive Object and must cast it to AccountManager.
        return provide();
    }
}
