package torrent.safe.watch.di;

import a.a.b_2;
import a.a.e_2;
import torrent.safe.watch.billing.AmazonBillingProvider;
import torrent.safe.watch.billing.BillingProvider;
import torrent.safe.watch.billing.GoogleBillingProvider;
import torrent.safe.watch.billing.LocalBillingProvider;
import torrent.safe.watch.data.state.TorrentState;

public final class PresenterFactory3 implements b_2 {
    private final AppModule2 module;

    private final javax.a.a_2<GoogleBillingProvider> googleProvider;

    private final javax.a.a_2<AmazonBillingProvider> amazonProvider;

    private final javax.a.a_2<LocalBillingProvider> localProvider;

    public PresenterFactory3(AppModule2 appModule, javax.a.a_2<GoogleBillingProvider> provider, javax.a.a_2<AmazonBillingProvider> provider2, javax.a.a_2<LocalBillingProvider> provider3) {
        this.module = appModule;
        this.googleProvider = provider;
        this.amazonProvider = provider2;
        this.localProvider = provider3;
    }


    public BillingProvider.BillingProviderFactory provide() {
        return create(this.module, this.googleProvider.d(), this.amazonProvider.d(), this.localProvider.d());
    }

    public static BillingProvider.BillingProviderFactory create(AppModule2 appModule, GoogleBillingProvider google, AmazonBillingProvider amazon, LocalBillingProvider local) {
        return e_2.a(appModule.provideHandlerFactory(google, amazon, local), TorrentState.decode(""));
    }

    public static PresenterFactory3 newFactory(AppModule2 appModule, javax.a.a_2<GoogleBillingProvider> provider, javax.a.a_2<AmazonBillingProvider> provider2, javax.a.a_2<LocalBillingProvider> provider3) {
        return new PresenterFactory3(appModule, provider, provider2, provider3);
    }

    @Override
    public Object d() {
        return provide();
    }
}
