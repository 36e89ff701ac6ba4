/*
 * Wraps the Google Play billing client for purchases, price-change confirmation, product info and
 * ownership checks. The constructor hands connect to TaskRunner; a finished setup pushes true into
 * purchasedSubject and reloads, and a disconnect pushes false. checkReady queries owned purchases,
 * acknowledges unacknowledged ones, queries again and rebuilds the store from the result, then
 * emits store.isPurchased. queryPurchaseStatus looks up the sku, launches the billing flow and
 * maps the returned code. For code 0 it waits on statusSubject, which onPurchasesUpdated completes
 * after the store is resynced. Product info, renewal and ownership each wrap one asynchronous
 * client query in Observable.create.
 */
package torrent.safe.watch.billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import torrent.safe.watch.binding.OptionFlagBinder;
import torrent.safe.watch.data.Credentials;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.model.TorrentSnapshot;
import torrent.safe.watch.data.account.PurchaseStatus;
import torrent.safe.watch.data.items.ItemStore;
import torrent.safe.watch.data.store.StoredItem;
import torrent.safe.watch.tracking.TimedRequestGate;
import torrent.safe.watch.ui.AppNavigator;
import torrent.safe.watch.async.TaskRunner;

/**
 * Billing provider backed by the Google Play billing library.
 */
public final class GoogleBillingProvider
        extends AbstractBillingProvider
        implements PurchasesUpdatedListener {
    private static final String PRODUCT_TYPE = OptionFlagBinder.decode("");

    /**
     * Stays null until connect has run. isAvailable checks for null, but the query methods use it
     * directly, so they need the connection to have been built first.
     */
    private BillingClient billingClient;

    /**
     * Holds the one pending purchase result between a successful launch and onPurchasesUpdated.
     * Each launch returning code 0 replaces it, and completeStatus clears it.
     */
    private Subject<PurchaseStatus> statusSubject;

    public GoogleBillingProvider(
            Context context,
            AppNavigator ui,
            ItemStore store,
            Broadcaster settings
    ) {
        super(ui, store, settings);

        // connect is passed to TaskRunner.execute rather than called in place, so isAvailable
        // guards against billingClient not being set yet.
        TaskRunner.execute(() -> connect(context));
    }

    /**
     * firstNonEmpty(null, "x") and firstNonEmpty("", "x") both return "x", while
     * firstNonEmpty("1", "x") returns "1".
     */
    private String firstNonEmpty(String value, String defaultValue) {
        return (value != null && !value.isEmpty()) ? value : defaultValue;
    }

    /**
     * For code 0 a fresh PublishSubject is stored and returned to flatMap, so the status comes
     * later from completeStatus. Any other code is mapped at once; for example, 1 becomes CANCELED
     * and -1 becomes ERROR.
     */
    private ObservableSource<PurchaseStatus> handleResponseCode(Integer code) {
        // handle only a successful response, for the rest, just return the status
        if (code == 0) {
            return statusSubject = PublishSubject.create();
        }
        return Observable.just(mapResponseCode(code));
    }

    /**
     * This does nothing when no launch is pending. Clearing the field after completion means a
     * later update cannot reach a subject that has already completed.
     */
    private void completeStatus(int code) {
        if (statusSubject != null) {
            statusSubject.onNext(mapResponseCode(code));
            statusSubject.onComplete();
            statusSubject = null;
        }
    }

    private ObservableSource<PurchaseStatus> buildPurchaseFlow(Activity activity, SkuDetails response) {
        // An empty sku ends the renewal path with NONE and no flow is launched; the fallback
        // details from deliverFirstDetails can lead here.
        if (TextUtils.isEmpty(response.getSku())) {
            return Observable.just(PurchaseStatus.NONE);
        }

        PriceChangeFlowParams flow =
                PriceChangeFlowParams
                        .newBuilder()
                        .setSkuDetails(response)
                        .build();
        // The confirmation flow is launched only when this observable is subscribed.
        return Observable.create((ObservableOnSubscribe<PurchaseStatus>) emitter -> launchBillingFlow(activity, flow, emitter));
    }

    private void launchBillingFlow(Activity activity, PriceChangeFlowParams flow, ObservableEmitter emitter) {
        billingClient.launchPriceChangeConfirmationFlow(activity, flow, result -> reportStatus(emitter, result));
    }

    /**
     * Registering this object as listener routes every purchase result to onPurchasesUpdated.
     * Pending purchases must be enabled before build.
     */
    private void connect(Context context) {
        // build the client with this provider as purchase update listener
        billingClient =
                BillingClient
                        .newBuilder(context)
                        .enablePendingPurchases()
                        .setListener(this)
                        .build();

        billingClient.startConnection(
                new BillingClientStateListener() {
                    @Override
                    public void onBillingServiceDisconnected() {
                        // disconnected from the billing service
                        purchasedSubject.onNext(false);
                    }

                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        // setup finished, refresh the state
                        purchasedSubject.onNext(true);
                        // reload leads to refreshState, subscribe and checkReady, which here calls
                        // queryOwnedPurchases, so the store is resynced each time setup finishes,
                        // whatever the result code.
                        reload();
                    }
                }
        );
    }

    private void queryPurchases(final Emitter<Boolean> callback) {
        // The callback receives the result only after syncPurchases has replaced the store
        // contents.
        billingClient.queryPurchasesAsync(OptionFlagBinder.xorDecode(""), (result, purchases) -> syncPurchases(callback, result, purchases));
    }

    /**
     * The acknowledge result is ignored; the purchases are queried again whether or not the
     * acknowledgement worked.
     */
    private void retryPurchaseQuery(Emitter c, BillingResult result) {
        queryPurchases(c);
    }

    /**
     * A new list is built and passed to replaceItems, so stored items missing from this purchase
     * list are dropped; an empty list empties the store. The null check lets the sync run without
     * anyone waiting for it.
     */
    private void syncPurchases(Emitter<Boolean> callback, BillingResult result, List<Purchase> purchases) {
        // rebuild the stored items from the purchases
        ArrayList<StoredItem> items = new ArrayList<>();
        for (Purchase purchase : purchases) {
            mergePurchase(items, purchase);
        }
        store.replaceItems(items);
        if (callback != null) {
            callback.onNext(store.isPurchased());
            callback.onComplete();
        }
    }

    /**
     * Each purchase in state 1 that is not yet acknowledged is acknowledged and then queried
     * again; every other purchase triggers queryPurchases at once. Each entry in the list
     * therefore leads to its own query and callback signal.
     */
    private void acknowledgePurchases(
            final Emitter<Boolean> c, final List<Purchase> purchases
    ) {
        for (Purchase p : purchases) {
            if (p.getPurchaseState() == 1 && !p.isAcknowledged()) {
                billingClient.acknowledgePurchase(
                        AcknowledgePurchaseParams
                                .newBuilder()
                                .setPurchaseToken(p.getPurchaseToken()).build(),
                        result -> retryPurchaseQuery(c, result)
                );
            } else {
                // acknowledge complete, query purchases
                queryPurchases(c);
            }
        }
    }

    /**
     * The first item whose sku appears among the purchase's skus is updated in place. Otherwise a
     * new item is keyed by the purchase's first sku, so two purchases sharing a sku merge into one
     * item.
     */
    private void mergePurchase(List<StoredItem> items, Purchase purchase) {
        for (StoredItem item : items) {
            if (purchase.getSkus().contains(item.getSku())) {
                item.setOrderId(purchase.getOrderId());
                item.setToken(purchase.getPurchaseToken());
                item.setPurchased(true);
                item.setTag(TimedRequestGate.decode(""));
                return;
            }
        }

        // add a new item
        StoredItem item = new StoredItem(
                purchase.getSkus().get(0),
                purchase.getOrderId(),
                purchase.getPurchaseToken(),
                true
        );
        item.setTag(OptionFlagBinder.decode(""));
        items.add(item);
    }

    /**
     * Maps the numeric codes: 0 and 7 give PURCHASED, 1 gives CANCELED, -1 gives ERROR, and any
     * other code gives NONE.
     */
    private PurchaseStatus mapResponseCode(int code) {
        switch (code) {
            case 0:
            case 7:
                return PurchaseStatus.PURCHASED;
            case 1:
                return PurchaseStatus.CANCELED;
            case -1:
                return PurchaseStatus.ERROR;
            default:
                return PurchaseStatus.NONE;
        }
    }

    /**
     * Success needs code 0 and at least one details entry, and only the first entry is used; a
     * missing price, period or title falls back through firstNonEmpty. Any failure emits
     * Credentials with three empty strings, and both branches complete.
     */
    private void deliverProductDetails(ObservableEmitter emitter, BillingResult result, List<SkuDetails> details) {
        // create and deliver credentials back to subscribers
        if (result.getResponseCode() == 0 &&
                details != null && details.size() > 0) {
            SkuDetails entry = details.get(0);
            emitter.onNext(new Credentials(
                    firstNonEmpty(
                            entry.getPrice(),
                            TimedRequestGate.decode("")
                    ),
                    firstNonEmpty(
                            entry.getSubscriptionPeriod(),
                            OptionFlagBinder.decode("")
                    ),
                    firstNonEmpty(
                            entry.getTitle(),
                            TimedRequestGate.decode("")
                    )
            ));
        } else {
            // just deliver empty credentials
            emitter.onNext(new Credentials("", "", ""));
        }

        emitter.onComplete();
    }

    private void reportStatus(ObservableEmitter emitter, BillingResult result) {
        // all failed/other can be mapped to the internal statuses
        emitter.onNext(mapResponseCode(result.getResponseCode()));
        emitter.onComplete();
    }

    private void launchProductFlow(ObservableEmitter emitter, Activity activity, BillingResult result, List<SkuDetails> details) {
        // Emits the response code from launchBillingFlow, or -1 when the lookup failed or returned
        // nothing; handleResponseCode then maps -1 to ERROR.
        emitter.onNext(result.getResponseCode() == 0 &&
                details != null && details.size() > 0 ?
                billingClient.launchBillingFlow(activity, BillingFlowParams
                        .newBuilder()
                        .setSkuDetails(details.get(0))
                        .build()
                ).getResponseCode() :
                -1
        );
        emitter.onComplete();
    }

    private void queryProductDetails(String itemId, ObservableEmitter emitter) {
        // prepare list with specified itemId
        List<String> skuList = new ArrayList<>();
        // The query always covers exactly one sku, so the callback sees at most the details for
        // that item.
        skuList.add(itemId);

        // create query product details
        // params with desired sku type
        SkuDetailsParams params =
                SkuDetailsParams.newBuilder()
                        .setType(TimedRequestGate
                                .decode(""))
                        .setSkusList(skuList).build();

        billingClient.querySkuDetailsAsync(params, (result, details) -> deliverProductDetails(emitter, result, details));
    }

    private void hasOwnedVersion(String itemId, TorrentSnapshot info, ObservableEmitter emitter) {
        billingClient.queryPurchasesAsync(
                OptionFlagBinder.decode(""),
                (result, purchases) -> evaluateOwnership(itemId, info, emitter, result, purchases)
        );
    }

    /**
     * Emits true as soon as a purchase lists itemId and was made before the snapshot's creation
     * date. For example, a purchase time of 1000 against a creation date of 2000 gives true, and
     * 3000 gives false; no match, or no purchases at all, gives false.
     */
    private static void evaluateOwnership(String itemId, TorrentSnapshot info, ObservableEmitter emitter, BillingResult result, List<Purchase> purchases) {
        // make a check, via checking torrent creation date
        if (purchases.size() > 0) {
            for (Purchase purchase : purchases) {
                // first we check the sku matching
                if (purchase.getSkus().contains(itemId) &&
                        // then the purchase time against the creation date
                        purchase.getPurchaseTime() < info.getCreationDate()) {
                    emitter.onNext(true);
                    emitter.onComplete();
                    return;
                }
            }
            emitter.onNext(false);
            emitter.onComplete();
        } else {
            emitter.onNext(false);
            emitter.onComplete();
        }
    }

    /**
     * Queries the details of a single item.
     */
    private void querySkuDetails(String itemId, ObservableEmitter emitter) {
        // prepare list with specified itemId
        List<String> skuList = new ArrayList<>();
        skuList.add(itemId);

        // create query product details
        // params with desired sku type
        SkuDetailsParams params =
                SkuDetailsParams.newBuilder()
                        .setType(TimedRequestGate
                                .decode(""))
                        .setSkusList(skuList).build();

        billingClient.querySkuDetailsAsync(params, (result, details) -> deliverFirstDetails(emitter, result, details));
    }

    private static void deliverFirstDetails(ObservableEmitter emitter, BillingResult result, List<SkuDetails> details) {
        // deliver the first details back to subscribers
        if (result.getResponseCode() == 0 &&
                details != null && details.size() > 0) {
            emitter.onNext(details.get(0));
        } else {
            // just deliver placeholder details
            try {
                // If building the fallback details throws JSONException, nothing is emitted before
                // onComplete, so queryRenewalStatus then completes without a status.
                emitter.onNext(new SkuDetails(TimedRequestGate
                        .decode("")));
            } catch (JSONException ignored) {
            }
        }

        emitter.onComplete();
    }

    private void handlePurchaseList(ObservableEmitter emitter, BillingResult result, List<Purchase> purchases) {
        // The result code is not checked. A non-empty list goes through acknowledgement first,
        // while an empty list goes straight to the query that rebuilds the store.
        if (purchases.size() > 0) {
            // acknowledge the purchases before syncing them
            acknowledgePurchases(emitter, purchases);
        } else {
            // query purchases again and sync them with the store
            queryPurchases(emitter);
        }
    }

    /**
     * This is the start of checkReady: owned purchases are listed here, and handlePurchaseList
     * decides whether acknowledgement is needed before the store sync.
     */
    private void queryOwnedPurchases(ObservableEmitter emitter) {
        billingClient.queryPurchasesAsync(OptionFlagBinder.xorDecode(""), (result, purchases) -> handlePurchaseList(emitter, result, purchases));
    }

    private void queryProductAndLaunch(String itemId, Activity activity, ObservableEmitter emitter) {
        // prepare list with specified itemId
        List<String> skuList = new ArrayList<>();
        skuList.add(itemId);

        // query product details first and
        // then attempt to initiate purchase flow
        SkuDetailsParams params =
                SkuDetailsParams.newBuilder()
                        .setType(OptionFlagBinder.xorDecode(""))
                        .setSkusList(skuList).build();

        // The response code from launchBillingFlow only reports whether the flow opened; the
        // purchase result itself arrives later in onPurchasesUpdated.
        billingClient.querySkuDetailsAsync(params, (result, details) -> launchProductFlow(emitter, activity, result, details));
    }

    @Override
    public BehaviorSubject<Boolean> getPurchased() {
        // The subject is returned without pushing a value, so it reflects the connection state set
        // in connect.
        return purchasedSubject;
    }

    @Override
    public Observable<Boolean> isOwned(String itemId) {
        // obtain torrent info to compare with the purchase time
        final TorrentSnapshot info = settings.getCurrent().getSnapshot();
        // return non purchase status if failed to get the info
        if (info == null) {
            // Without a snapshot there is no creation date to compare against, so false is
            // returned without querying the client.
            return Observable.just(false);
        }

        return Observable.create((ObservableOnSubscribe<Boolean>)
                r -> hasOwnedVersion(itemId, info, r));
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // With purchases, completeStatus runs from the emitter's onComplete, which syncPurchases
        // calls after the store has been replaced, so the pending status resolves only after the
        // resync. With null or empty purchases the status resolves at once; for example, code 1
        // yields CANCELED.
        if (purchases != null && purchases.size() > 0) {
            acknowledgePurchases(new Emitter<Boolean>() {
                @Override
                public void onNext(Boolean reason) {
                }

                @Override
                public void onComplete() {
                    completeStatus(billingResult.getResponseCode());
                }

                @Override
                public void onError(Throwable error) {
                }
            }, purchases);
        } else {
            completeStatus(billingResult.getResponseCode());
        }
    }

    @Override
    public Observable<PurchaseStatus> queryPurchaseStatus(String itemId) {
        // check if an activity can be used to launch
        // purchase flow via prepared params
        Activity activity = (Activity) ui.getActivityHolder().getCurrent();
        if (activity != null) {
            // The launch code flows into handleResponseCode, which either maps it directly or
            // waits for onPurchasesUpdated.
            return Observable.create((ObservableOnSubscribe<Integer>) e -> queryProductAndLaunch(itemId, activity, e))
                    .flatMap(this::handleResponseCode);
        }
        // Without a current activity no flow can be launched, so NONE is returned.
        return Observable.just(PurchaseStatus.NONE);
    }

    @Override
    public boolean isAvailable() {
        // The client also has to report itself ready, not just exist, before the provider counts
        // as available.
        return billingClient != null && billingClient.isReady();
    }

    @Override
    public Observable<PurchaseStatus> queryRenewalStatus(String itemId) {
        Activity activity = (Activity) ui.getActivityHolder().getCurrent();
        if (activity != null) {
            // The details are fetched first, and buildPurchaseFlow then launches the confirmation
            // flow only for a non-empty sku.
            return Observable.create((ObservableOnSubscribe<SkuDetails>) e -> querySkuDetails(itemId, e))
                    .flatMap(p -> buildPurchaseFlow(activity, p));
        }
        return Observable.just(PurchaseStatus.NONE);
    }

    @Override
    public Observable<Credentials> queryProductInfo(String itemId) {
        // The query starts only on subscription and always emits one Credentials value before
        // completing.
        return Observable.create((ObservableOnSubscribe<Credentials>) e -> queryProductDetails(itemId, e));
    }

    @Override
    public Observable<Boolean> checkReady() {
        // Each subscription starts a new query, acknowledgement and store sync, which the base
        // subscribe chain runs before its refresh.
        return Observable.create((ObservableOnSubscribe<Boolean>) this::queryOwnedPurchases);
    }
}
