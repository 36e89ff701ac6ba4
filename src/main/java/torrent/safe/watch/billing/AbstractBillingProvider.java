/*
 * Supplies the behaviour shared by the store-specific billing providers, with fixed default
 * answers for ownership, purchase and renewal status, availability, readiness and product info.
 * The central path is subscribe: it runs checkReady, and for each value emitted it waits for the
 * store's changes source and then a DataSubscription built from settings, reporting to the given
 * observer or a new CompletionCallback. Both refreshState and the package-level reload end in
 * subscribe(null). Subclasses override checkReady so that this same chain first syncs their
 * purchases into the store. purchasedSubject starts at false and is shared with subclasses, which
 * push connection state into it.
 */
package torrent.safe.watch.billing;

import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import torrent.safe.watch.data.Credentials;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.model.Settings;
import torrent.safe.watch.data.account.PurchaseStatus;
import torrent.safe.watch.data.items.ItemStore;
import torrent.safe.watch.data.tvshow.Stamp;
import torrent.safe.watch.tasks.DataSubscription;
import torrent.safe.watch.ui.AppNavigator;
import torrent.safe.watch.callback.CompletionCallback;

/**
 * Abstract billing provider for all re-usable functionality.
 */
public abstract class AbstractBillingProvider implements BillingProvider {
    /**
     * A BehaviorSubject replays its latest value to each new subscriber, so anyone subscribing
     * later still sees the current purchase or connection flag.
     */
    protected final BehaviorSubject<Boolean> purchasedSubject = BehaviorSubject.createDefault(false);

    protected final AppNavigator ui;
    protected final ItemStore store;
    protected final Broadcaster settings;

    AbstractBillingProvider(AppNavigator ui, ItemStore store, Broadcaster settings) {
        this.ui = ui;
        this.store = store;
        this.settings = settings;
    }

    /**
     * The readiness value is ignored; the store's changes source has to complete before the
     * DataSubscription source is subscribed, so the refresh always runs after the store work.
     */
    private CompletableSource refreshSubscription(Boolean success) {
        return getStore().changes().andThen(new DataSubscription(settings));
    }

    @Override
    public BehaviorSubject<Boolean> getPurchased() {
        // emit true before handing out the subject
        purchasedSubject.onNext(true);
        // Because of the push above, callers subscribing after this call receive true as the
        // latest value; GoogleBillingProvider overrides this and returns the subject without
        // pushing anything.
        return purchasedSubject;
    }

    @Override
    public Observable<Boolean> isOwned(String itemId) {
        return Observable.just(false);
    }

    @Override
    public void subscribe(CompletableObserver callback) {
        // If checkReady emits more than once, the refresh chain runs once per emission; a null
        // callback is replaced by a CompletionCallback so the chain always has an observer.
        checkReady()
                .flatMapCompletable(this::refreshSubscription)
                .subscribe(callback == null ? new CompletionCallback() : callback);
    }

    @Override
    public Observable<PurchaseStatus> queryPurchaseStatus(String itemId) {
        return Observable.just(PurchaseStatus.NONE);
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public Observable<PurchaseStatus> queryRenewalStatus(String itemId) {
        return Observable.just(PurchaseStatus.NONE);
    }

    @Override
    public ItemStore getStore() {
        return store;
    }

    @Override
    public Observable<Credentials> queryProductInfo(String itemId) {
        return Observable.just(new Credentials(Settings.reverseMask(""), Stamp.xorChars(""), Settings.reverseMask("")));
    }

    void reload() {
        refreshState();
    }

    @Override
    public void refreshState() {
        // Passing null makes subscribe supply its own CompletionCallback, so the refresh can run
        // without a caller waiting for the result.
        subscribe(null);
    }

    @Override
    public Observable<Boolean> checkReady() {
        return Observable.just(true);
    }
}
