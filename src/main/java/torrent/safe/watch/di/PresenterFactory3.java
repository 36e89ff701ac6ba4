/*
 * Produces a BillingProvider.BillingProviderFactory by handing three billing providers (Google,
 * Amazon and local) to the module's provideHandlerFactory. Each provide() resolves all three
 * providers before calling the module, so all three are obtained on every call. The static create
 * does the same from values the caller already holds.
 */
package torrent.safe.watch.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import torrent.safe.watch.billing.AmazonBillingProvider;
import torrent.safe.watch.billing.BillingProvider;
import torrent.safe.watch.billing.GoogleBillingProvider;
import torrent.safe.watch.billing.LocalBillingProvider;
import torrent.safe.watch.data.state.TorrentState;

public final class PresenterFactory3 implements Factory {
    private final AppModule2 module;

    /**
     * The providers are stored unresolved, so none of the billing objects is obtained until
     * provide() runs.
     */
    private final javax.inject.Provider<GoogleBillingProvider> googleProvider;

    private final javax.inject.Provider<AmazonBillingProvider> amazonProvider;

    private final javax.inject.Provider<LocalBillingProvider> localProvider;

    public PresenterFactory3(AppModule2 appModule, javax.inject.Provider<GoogleBillingProvider> provider, javax.inject.Provider<AmazonBillingProvider> provider2, javax.inject.Provider<LocalBillingProvider> provider3) {
        this.module = appModule;
        this.googleProvider = provider;
        this.amazonProvider = provider2;
        this.localProvider = provider3;
    }


    public BillingProvider.BillingProviderFactory provide() {
        // The order google, amazon, local matches create's parameters. The three parameter types
        // differ, so a swapped argument would fail to compile.
        return create(this.module, this.googleProvider.get(), this.amazonProvider.get(), this.localProvider.get());
    }

    public static BillingProvider.BillingProviderFactory create(AppModule2 appModule, GoogleBillingProvider google, AmazonBillingProvider amazon, LocalBillingProvider local) {
        // A null from provideHandlerFactory raises NullPointerException here, with the message
        // from TorrentState.decode, rather than surfacing later in callers.
        return Preconditions.checkNotNull(appModule.provideHandlerFactory(google, amazon, local), TorrentState.decode(""));
    }

    public static PresenterFactory3 newFactory(AppModule2 appModule, javax.inject.Provider<GoogleBillingProvider> provider, javax.inject.Provider<AmazonBillingProvider> provider2, javax.inject.Provider<LocalBillingProvider> provider3) {
        return new PresenterFactory3(appModule, provider, provider2, provider3);
    }

    @Override
    public Object get() {
        return provide();
    }
}
