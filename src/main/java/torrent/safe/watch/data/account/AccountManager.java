/*
 * Puts a store billing provider and the VPN presenter behind one API; the provider is chosen once
 * at construction from the app's install source. setAccount stores the item name and the
 * auto-start flag in fields, which the later product, ownership and purchase queries and loadView
 * read. setAccount must therefore come first: until then the account is null and autoStart is
 * false. The VPN state checks read the presenter's current value on every call.
 */
package torrent.safe.watch.data.account;

import android.content.Context;

import com.valtavo.connection.VpnState;

import io.reactivex.Completable;
import io.reactivex.Observable;

import torrent.safe.watch.billing.BillingProvider;
import torrent.safe.watch.data.BuildInfo;
import torrent.safe.watch.data.Credentials;
import torrent.safe.watch.data.engine.EnginePresenter;
import torrent.safe.watch.data.engine.countdown.CountdownPresenter;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.tasks.TraceSubscription;
import torrent.safe.watch.ui.AppNavigator;

/**
 * The user's account with the store that installed the app: the billing provider for that store
 * answers for the item the account is set to (purchase, restore, product info, owned before), and
 * the VPN connect follows once the account has been checked (tasks.LoadingObservable).
 */
public final class AccountManager {
    private final BillingProvider provider;
    private final EnginePresenter vpn;
    private final CountdownPresenter countdown;
    private String account;
    private boolean autoStart;

    public AccountManager(Context context, BillingProvider.BillingProviderFactory factory, EnginePresenter vpn,
                          Broadcaster settings, CountdownPresenter countdown) {
        // The provider is decided once here and never replaced afterwards.
        this.provider = factory.create(BuildInfo.getInstallSource(context));
        this.vpn = vpn;
        this.countdown = countdown;
    }

    // Sets the item the account is checked for; returns this manager for the check.
    public AccountManager setAccount(String account, boolean cached, boolean autoStart) {
        // Overwrites any earlier item. Returning this lets a check be chained onto the call.
        this.account = account;
        this.autoStart = autoStart;
        return this;
    }

    public String getAccountName() {
        return account;
    }

    // Whether the VPN is to be switched on (it is stopped); one already up or on its way needs no check.
    public boolean isSwitching() {
        return VpnState.isStopped(vpn.getCurrent());
    }

    // Whether an owned purchase is on record.
    public boolean isConnected() {
        return provider.getStore().isPurchased();
    }

    // Whether the item was bought before the current cut-off date.
    public Observable<Boolean> observeConnected() {
        // These read the account field when called, so a later setAccount affects only streams
        // created afterwards.
        return provider.isOwned(account);
    }

    // The product's price, period and title for the offer.
    public Observable<Credentials> observeCredentials() {
        return provider.queryProductInfo(account);
    }

    // Syncs the owned purchases with the store again when asked to.
    public void refresh(boolean restore) {
        // With false, nothing happens.
        if (restore) {
            provider.refreshState();
        }
    }

    // Syncs the owned purchases with the store, sends them to the back end and loads the remote config
    // again (the background refresh: AppComponent.updatePurchases, PurchaseUpdateWorker).
    public Completable updatePurchases() {
        // The provider itself is the CompletableSource: each subscription hands its observer to
        // provider.subscribe, so the work runs once per subscribe, not when this method is called.
        return Completable.wrap(provider::subscribe);
    }

    // Asks for the purchase of the item; answers where it stands.
    public Observable<PurchaseStatus> observeProfile() {
        return provider.queryPurchaseStatus(account);
    }

    // An account that has paid ends the free session that its countdown measures.
    public Completable deleteAccount(String name) {
        // The name argument is not read. fromAction defers countdown.stop until the Completable is
        // subscribed.
        return Completable.fromAction(countdown::stop);
    }

    // Connects the VPN.
    public Completable loadView(AppNavigator view) {
        // autoStart is read now, so a later setAccount does not change a Completable that was
        // already made.
        return new TraceSubscription(view, vpn, autoStart);
    }

    public boolean isLoggedIn() {
        return VpnState.isConnected(vpn.getCurrent());
    }
}
