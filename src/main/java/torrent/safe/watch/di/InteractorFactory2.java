package torrent.safe.watch.di;

import android.content.Context;

import a.a.b_2;
import a.a.e_2;
import torrent.safe.watch.billing.BillingProvider;
import torrent.safe.watch.data.account.AccountManager;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.engine.EnginePresenter;
import torrent.safe.watch.data.engine.countdown.CountdownPresenter;

public final class InteractorFactory2 implements b_2 {
    private final AppModule2 module;

    private final javax.a.a_2<Context> contextProvider;

    private final javax.a.a_2<BillingProvider.BillingProviderFactory> billingFactoryProvider;

    private final javax.a.a_2<EnginePresenter> enginePresenterProvider;

    private final javax.a.a_2<Broadcaster> broadcasterProvider;

    private final javax.a.a_2<CountdownPresenter> countdownPresenterProvider;

    public InteractorFactory2(AppModule2 appModule, javax.a.a_2<Context> provider, javax.a.a_2<BillingProvider.BillingProviderFactory> provider2, javax.a.a_2<EnginePresenter> provider3, javax.a.a_2<Broadcaster> provider4, javax.a.a_2<CountdownPresenter> provider5) {
        this.module = appModule;
        this.contextProvider = provider;
        this.billingFactoryProvider = provider2;
        this.enginePresenterProvider = provider3;
        this.broadcasterProvider = provider4;
        this.countdownPresenterProvider = provider5;
    }


    public AccountManager provide() {
        return create(this.module, this.contextProvider.d(), this.billingFactoryProvider.d(), this.enginePresenterProvider.d(), this.broadcasterProvider.d(), this.countdownPresenterProvider.d());
    }

    public static AccountManager create(AppModule2 appModule, Context context, BillingProvider.BillingProviderFactory billingProviderFactory, EnginePresenter engineHandler, Broadcaster engine, CountdownPresenter timerHandler) {
        return e_2.a(appModule.provideLocalStorage(context, billingProviderFactory, engineHandler, engine, timerHandler), AppModule.decrypt(""));
    }

    public static InteractorFactory2 newFactory(AppModule2 appModule, javax.a.a_2<Context> provider, javax.a.a_2<BillingProvider.BillingProviderFactory> provider2, javax.a.a_2<EnginePresenter> provider3, javax.a.a_2<Broadcaster> provider4, javax.a.a_2<CountdownPresenter> provider5) {
        return new InteractorFactory2(appModule, provider, provider2, provider3, provider4, provider5);
    }

    @Override
    public Object d() {
        return provide();
    }
}
