package torrent.safe.watch.billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import c.c.g_2;
import c.c.q;
import c.c.r;
import c.c.s;
import c.c.t;

import com.android.billingclient.api.g;
import com.android.billingclient.api.i;
import com.android.billingclient.api.k;
import com.android.billingclient.api.m;
import com.android.billingclient.api.n;
import com.android.billingclient.api.o;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import torrent.safe.watch.binding.OptionFlagBinder;
import torrent.safe.watch.data.Credentials;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.model.TorrentSnapshot;
import torrent.safe.watch.data.account.PurchaseStatus;
import torrent.safe.watch.data.store.ItemStore;
import torrent.safe.watch.data.store.StoredItem;
import torrent.safe.watch.tracking.TimedRequestGate;
import torrent.safe.watch.ui.AppNavigator;
import torrent.safe.watch.util.TaskRunner;

/**
 * Billing provider backed by the Google Play billing library.
 */
public final class GoogleBillingProvider
        extends AbstractBillingProvider
        implements m {
    private static final String PRODUCT_TYPE = OptionFlagBinder.decode("");

    private com.android.billingclient.api.c_2 billingClient;

    private c.c.j.c_2<PurchaseStatus> statusSubject;

    public GoogleBillingProvider(
            Context context,
            AppNavigator ui,
            ItemStore store,
            Broadcaster settings
    ) {
        super(ui, store, settings);

        TaskRunner.execute(() -> connect(context));
    }

    private String firstNonEmpty(String value, String defaultValue) {
        return (value != null && !value.isEmpty()) ? value : defaultValue;
    }

    private t<PurchaseStatus> handleResponseCode(Integer code) {
        // handle only a successful response, for the rest, just return the status
        if (code == 0) {
            return statusSubject = c.c.j.b_2.g();
        }
        return q.b(mapResponseCode(code));
    }

    private void completeStatus(int code) {
        if (statusSubject != null) {
            statusSubject.a_(mapResponseCode(code));
            statusSubject.ab_();
            statusSubject = null;
        }
    }

    private t<PurchaseStatus> buildPurchaseFlow(Activity activity, n response) {
        if (TextUtils.isEmpty(response.c())) {
            return q.b(PurchaseStatus.NONE);
        }

        i flow =
                i
                        .a()
                        .a(response)
                        .a();
        return q.a((s<PurchaseStatus>) emitter -> launchBillingFlow(activity, flow, emitter));
    }

    private void launchBillingFlow(Activity activity, i flow, r emitter) {
        billingClient.a(activity, flow, result -> reportStatus(emitter, result));
    }

    private void connect(Context context) {
        // build the client with this provider as purchase update listener
        billingClient =
                com.android.billingclient.api.c_2
                        .a(context)
                        .a()
                        .a(this)
                        .b();

        billingClient.a(
                new com.android.billingclient.api.e_2() {
                    @Override
                    public void a() {
                        // disconnected from the billing service
                        purchasedSubject.a_(false);
                    }

                    @Override
                    public void a(g billingResult) {
                        // setup finished, refresh the state
                        purchasedSubject.a_(true);
                        reload();
                    }
                }
        );
    }

    private void queryPurchases(final g_2<Boolean> callback) {
        billingClient.a(OptionFlagBinder.decode(""), (result, purchases) -> syncPurchases(callback, result, purchases));
    }

    private void retryPurchaseQuery(g_2 c, g result) {
        queryPurchases(c);
    }

    private void syncPurchases(g_2<Boolean> callback, g result, List<k> purchases) {
        // rebuild the stored items from the purchases
        ArrayList<StoredItem> items = new ArrayList<>();
        for (k purchase : purchases) {
            mergePurchase(items, purchase);
        }
        store.replaceItems(items);
        if (callback != null) {
            callback.a(store.isPurchased());
            callback.ah_();
        }
    }

    private void acknowledgePurchases(
            final g_2<Boolean> c, final List<k> purchases
    ) {
        for (k p : purchases) {
            if (p.a() == 1 && !p.h()) {
                billingClient.a(
                        com.android.billingclient.api.a_2
                                .a()
                                .a(p.e()).a(),
                        result -> retryPurchaseQuery(c, result)
                );
            } else {
                // acknowledge complete, query purchases
                queryPurchases(c);
            }
        }
    }

    private void mergePurchase(List<StoredItem> items, k purchase) {
        for (StoredItem item : items) {
            if (purchase.g().contains(item.getSku())) {
                item.setOrderId(purchase.c());
                item.setToken(purchase.e());
                item.setPurchased(true);
                item.setTag(TimedRequestGate.decode(""));
                return;
            }
        }

        // add a new item
        StoredItem item = new StoredItem(
                purchase.g().get(0),
                purchase.c(),
                purchase.e(),
                true
        );
        item.setTag(OptionFlagBinder.decode(""));
        items.add(item);
    }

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

    private void deliverProductDetails(r emitter, g result, List<n> details) {
        // create and deliver credentials back to subscribers
        if (result.a() == 0 &&
                details != null && details.size() > 0) {
            n entry = details.get(0);
            emitter.a(new Credentials(
                    firstNonEmpty(
                            entry.b(),
                            TimedRequestGate.decode("")
                    ),
                    firstNonEmpty(
                            entry.d(),
                            OptionFlagBinder.decode("")
                    ),
                    firstNonEmpty(
                            entry.a(),
                            TimedRequestGate.decode("")
                    )
            ));
        } else {
            // just deliver empty credentials
            emitter.a(new Credentials("", "", ""));
        }

        emitter.ah_();
    }

    private void reportStatus(r emitter, g result) {
        // all failed/other can be mapped to the internal statuses
        emitter.a(mapResponseCode(result.a()));
        emitter.ah_();
    }

    private void launchProductFlow(r emitter, Activity activity, g result, List<n> details) {
        emitter.a(result.a() == 0 &&
                details != null && details.size() > 0 ?
                billingClient.a(activity, com.android.billingclient.api.f_2
                        .a()
                        .a(details.get(0))
                        .a()
                ).a() :
                -1
        );
        emitter.ah_();
    }

    private void queryProductDetails(String itemId, r emitter) {
        // prepare list with specified itemId
        List<String> skuList = new ArrayList<>();
        skuList.add(itemId);

        // create query product details
        // params with desired sku type
        o params =
                o.a()
                        .a(TimedRequestGate
                                .decode(""))
                        .a(skuList).a();

        billingClient.a(params, (result, details) -> deliverProductDetails(emitter, result, details));
    }

    private void hasOwnedVersion(String itemId, TorrentSnapshot info, r emitter) {
        billingClient.a(
                OptionFlagBinder.decode(""),
                (result, purchases) -> evaluateOwnership(itemId, info, emitter, result, purchases)
        );
    }

    private static void evaluateOwnership(String itemId, TorrentSnapshot info, r emitter, g result, List<k> purchases) {
        // make a check, via checking torrent creation date
        if (purchases.size() > 0) {
            for (k purchase : purchases) {
                // first we check the sku matching
                if (purchase.g().contains(itemId) &&
                        // then the purchase time against the creation date
                        purchase.b() < info.getCreationDate()) {
                    emitter.a(true);
                    emitter.ah_();
                    return;
                }
            }
            emitter.a(false);
            emitter.ah_();
        } else {
            emitter.a(false);
            emitter.ah_();
        }
    }

    /**
     * Queries the details of a single item.
     */
    private void querySkuDetails(String itemId, r emitter) {
        // prepare list with specified itemId
        List<String> skuList = new ArrayList<>();
        skuList.add(itemId);

        // create query product details
        // params with desired sku type
        o params =
                o.a()
                        .a(TimedRequestGate
                                .decode(""))
                        .a(skuList).a();

        billingClient.a(params, (result, details) -> deliverFirstDetails(emitter, result, details));
    }

    private static void deliverFirstDetails(r emitter, g result, List<n> details) {
        // deliver the first details back to subscribers
        if (result.a() == 0 &&
                details != null && details.size() > 0) {
            emitter.a(details.get(0));
        } else {
            // just deliver placeholder details
            try {
                emitter.a(new n(TimedRequestGate
                        .decode("")));
            } catch (JSONException ignored) {
            }
        }

        emitter.ah_();
    }

    private void handlePurchaseList(r emitter, g result, List<k> purchases) {
        if (purchases.size() > 0) {
            // acknowledge the purchases before syncing them
            acknowledgePurchases(emitter, purchases);
        } else {
            // query purchases again and sync them with the store
            queryPurchases(emitter);
        }
    }

    private void queryOwnedPurchases(r emitter) {
        billingClient.a(OptionFlagBinder.decode(""), (result, purchases) -> handlePurchaseList(emitter, result, purchases));
    }

    private void queryProductAndLaunch(String itemId, Activity activity, r emitter) {
        // prepare list with specified itemId
        List<String> skuList = new ArrayList<>();
        skuList.add(itemId);

        // query product details first and
        // then attempt to initiate purchase flow
        o params =
                o.a()
                        .a(OptionFlagBinder.decode(""))
                        .a(skuList).a();

        billingClient.a(params, (result, details) -> launchProductFlow(emitter, activity, result, details));
    }

    @Override
    public c.c.j.a_2<Boolean> getPurchased() {
        return purchasedSubject;
    }

    @Override
    public q<Boolean> isOwned(String itemId) {
        // obtain torrent info to compare with the purchase time
        final TorrentSnapshot info = settings.torrentSnapshots().s();
        // return non purchase status if failed to get the info
        if (info == null) {
            return q.b(false);
        }

        return q.a((s<Boolean>)
                r -> hasOwnedVersion(itemId, info, r));
    }

    @Override
    public void a(g billingResult, List<k> purchases) {
        if (purchases != null && purchases.size() > 0) {
            acknowledgePurchases(new g_2<Boolean>() {
                @Override
                public void a(Boolean reason) {
                }

                @Override
                public void ah_() {
                    completeStatus(billingResult.a());
                }
            }, purchases);
        } else {
            completeStatus(billingResult.a());
        }
    }

    @Override
    public q<PurchaseStatus> queryPurchaseStatus(String itemId) {
        // check if an activity can be used to launch
        // purchase flow via prepared params
        Activity activity = (Activity) ui.getActivityHolder().get();
        if (activity != null) {
            return q.a((s<Integer>) e -> queryProductAndLaunch(itemId, activity, e))
                    .d(this::handleResponseCode);
        }
        return q.b(PurchaseStatus.NONE);
    }

    @Override
    public boolean isAvailable() {
        return billingClient != null && billingClient.a();
    }

    @Override
    public q<PurchaseStatus> queryRenewalStatus(String itemId) {
        Activity activity = (Activity) ui.getActivityHolder().get();
        if (activity != null) {
            return q.a((s<n>) e -> querySkuDetails(itemId, e))
                    .d(p -> buildPurchaseFlow(activity, p));
        }
        return q.b(PurchaseStatus.NONE);
    }

    @Override
    public q<Credentials> queryProductInfo(String itemId) {
        return q.a((s<Credentials>) e -> queryProductDetails(itemId, e));
    }

    @Override
    public q<Boolean> checkReady() {
        return q.a((s<Boolean>) this::queryOwnedPurchases);
    }
}
