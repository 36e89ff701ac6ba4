/*
 * Connects the Amazon Appstore purchasing callbacks to Rx streams and the local item store. The
 * constructor registers this object as listener and requests purchase updates; each updates
 * response records or removes receipts in the store and then calls reload, so the shared refresh
 * chain runs. queryPurchaseStatus starts a purchase when subscribed and listens on purchaseResults
 * for the next receipt and user pair published by onPurchaseResponse, turning it into PURCHASED or
 * NONE. checkReady reads the store and emits whether any stored item is purchased.
 */
package torrent.safe.watch.billing;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.app.logging.AppLogger;
import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserData;
import com.amazon.device.iap.model.UserDataResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.List;

import torrent.safe.watch.binding.OptionFlagBinder;
import torrent.safe.watch.data.PurchaseItems;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.model.TorrentRecord;
import torrent.safe.watch.data.account.PurchaseStatus;
import torrent.safe.watch.data.items.ItemStore;
import torrent.safe.watch.data.store.StoredItem;
import torrent.safe.watch.ui.AppNavigator;

/**
 * An implementation of the {@link BillingProvider} interface for Amazon's Appstore.
 */
public final class AmazonBillingProvider
        extends AbstractBillingProvider
        implements PurchasingListener {
    /**
     * A PublishSubject only delivers pairs pushed after someone subscribes, so startPurchase must
     * subscribe before onPurchaseResponse publishes the result for that purchase.
     */
    private Subject<Pair<Receipt, UserData>> purchaseResults;

    public AmazonBillingProvider(
            Context context,
            AppNavigator ui,
            ItemStore store,
            Broadcaster settings
    ) {
        super(ui, store, settings);

        purchaseResults = PublishSubject.create();

        PurchasingService.registerListener(
                context.getApplicationContext(), this
        );
        // The first updates request is sent right after registration; its response arrives in
        // onPurchaseUpdatesResponse, which fills the store and triggers reload.
        PurchasingService.getPurchaseUpdates(false);
    }

    private void loadOwnedItems(ObservableEmitter emitter) {
        // load all owned items from store
        store.edit(items -> deliverItems(emitter, items));
    }

    /**
     * Only the first item with the receipt's sku is removed; the break ends the loop right after
     * the removal, so iteration never continues over the changed list.
     */
    private void removeCanceled(List<StoredItem> items, Receipt receipt) {
        for (StoredItem item : items) {
            if (item.getSku().equals(receipt.getSku())) {
                items.remove(item);
                break;
            }
        }
    }

    /**
     * purchased needs a non-null receipt with a non-empty receipt id, and because of
     * short-circuiting handleReceipt only runs when both hold. A canceled receipt is still
     * handled, which removes it from the store, but success is false, so NONE is emitted.
     */
    private void handleResponseCode(ObservableEmitter emitter, Pair<Receipt, UserData> receiptPair) {
        // record the receipt in the store
        boolean purchased = receiptPair.first != null &&
                !TextUtils.isEmpty(receiptPair.first.getReceiptId()) &&
                handleReceipt(receiptPair.first, receiptPair.second);

        // deliver purchase status
        boolean success = purchased && !receiptPair.first.isCanceled();
        // The emitter completes after one status, so every purchase subscription gets exactly one
        // result.
        emitter.onNext(success ? PurchaseStatus.PURCHASED : PurchaseStatus.NONE);
        emitter.onComplete();
    }

    private static void deliverItems(ObservableEmitter e, List<StoredItem> i) {
        e.onNext(PurchaseItems.hasPurchased(i));
        e.onComplete();
    }

    /**
     * Updates the first item whose sku matches the receipt and returns. Otherwise it appends a new
     * purchased item, with the receipt id given in both the second and third constructor
     * positions.
     */
    private void upsertReceipt(List<StoredItem> items, Receipt receipt, String userId) {
        for (StoredItem item : items) {
            if (item.getSku().equals(receipt.getSku())) {
                // update item order id
                item.setOrderId(receipt.getReceiptId());
                // mark as purchased
                item.setPurchased(true);
                // set user id for item
                item.setUserId(userId);
                item.setTag(TorrentRecord.decode(""));
                return;
            }
        }

        // add a new item
        StoredItem item = new StoredItem(
                receipt.getSku(),
                receipt.getReceiptId(),
                receipt.getReceiptId(),
                true
        );
        item.setUserId(userId);
        item.setTag(OptionFlagBinder.decode(""));
        items.add(item);
    }

    private void recordReceipt(Receipt receipt, UserData userData, List<StoredItem> items) {
        // Missing user data yields an empty user id rather than a null one.
        String userId = userData != null ? userData.getUserId() : "";
        // update items store with sku and receipt
        upsertReceipt(items, receipt, userId);
    }

    /**
     * Any failure from store.edit is logged and swallowed. The method returns true in every case,
     * so the caller's purchased flag depends only on the receipt checks.
     */
    private boolean handleReceipt(Receipt receipt, UserData userData) {
        try {
            if (receipt.isCanceled()) {
                store.edit(i -> removeCanceled(i, receipt));
            } else {
                store.edit(i -> recordReceipt(receipt, userData, i));
            }
        } catch (Throwable e) {
            AppLogger.logError(e, TorrentRecord.reverseMask(""));
        }
        return true;
    }

    private void startPurchase(String itemId, ObservableEmitter emitter) {
        // The purchase request is sent before subscribing. ActionObserver disposes itself after
        // its first item, so each call consumes exactly one published result.
        PurchasingService.purchase(itemId);
        purchaseResults.subscribe(new ActionObserver<>(pair -> handleResponseCode(emitter, pair)));
    }

    @Override
    public Observable<PurchaseStatus> queryPurchaseStatus(String itemId) {
        // Observable.create is lazy, so a purchase only starts when the result is subscribed, and
        // it starts again on each new subscription.
        return Observable.create((ObservableOnSubscribe<PurchaseStatus>) e -> startPurchase(itemId, e));
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public Observable<Boolean> checkReady() {
        // Each subscription re-reads the store and emits one boolean, which the base subscribe
        // chain uses before refreshing.
        return Observable.create((ObservableOnSubscribe<Boolean>) this::loadOwnedItems);
    }

    @Override
    public void onProductDataResponse(final ProductDataResponse response) {
    }

    /**
     * Called when a purchase started with {@link PurchasingService#purchase(String)} finishes.
     */
    @Override
    public void onPurchaseResponse(final PurchaseResponse response) {
        final PurchaseResponse.RequestStatus status = response.getRequestStatus();
        // Only SUCCESSFUL notifies fulfillment for the receipt; every other status skips straight
        // to publishing, so a failed purchase still reaches the waiting subscriber.
        switch (status) {
            case SUCCESSFUL: {
                // the purchase request was successful, notify fulfillment
                PurchasingService.notifyFulfillment(
                        response.getReceipt().getReceiptId(),
                        FulfillmentResult.FULFILLED
                );
            }
            default: {
            }
        }

        // deliver purchase result to subscriber
        purchaseResults.onNext(new Pair<>(
                response.getReceipt(),
                response.getUserData()
        ));
    }

    /**
     * Called when a request started with {@link PurchasingService#getPurchaseUpdates(boolean)} finishes.
     */
    @Override
    public void onPurchaseUpdatesResponse(final PurchaseUpdatesResponse response) {
        final PurchaseUpdatesResponse.RequestStatus status = response.getRequestStatus();
        // On SUCCESSFUL every receipt is recorded or removed using the response's user data. When
        // hasMore is set, another request is sent, and its response comes back through this same
        // method, so the results arrive one page at a time.
        switch (status) {
            case SUCCESSFUL: {
                // record every receipt
                for (Receipt receipt : response.getReceipts()) {
                    handleReceipt(receipt, response.getUserData());
                }
                if (response.hasMore()) {
                    PurchasingService.getPurchaseUpdates(false);
                }
                break;
            }
            case FAILED:
            case NOT_SUPPORTED: {
                AppLogger.log(OptionFlagBinder.xorDecode(""));
                break;
            }
            default: {
            }
        }

        // update item state
        reload();
    }

    @Override
    public void onUserDataResponse(final UserDataResponse response) {
    }
}
