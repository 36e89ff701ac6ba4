package torrent.safe.watch.billing;

import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import torrent.safe.watch.data.Credentials;
import torrent.safe.watch.data.account.PurchaseStatus;
import torrent.safe.watch.data.items.ItemStore;

/**
 * Provides billing & in app purchase functionality.
 */
public interface BillingProvider {

    interface BillingProviderFactory {
        BillingProvider create(String itemId);
    }

    /**
     * Returns the subject tracking the purchase state.
     */
    BehaviorSubject<Boolean> getPurchased();

    /**
     * Checks if purchase for a particular item was made.
     *
     * @param itemId unique item identifier
     * @return true if purchased, otherwise false
     */
    Observable<Boolean> isOwned(String itemId);

    /**
     * Runs the readiness check, refreshes the stored items and reports completion to the callback.
     */
    void subscribe(CompletableObserver callback);

    /**
     * Starts the purchase of a particular {@link ItemStore} item.
     *
     * @param itemId {@link ItemStore} item identifier
     * @return purchase status for a item
     */
    Observable<PurchaseStatus> queryPurchaseStatus(String itemId);

    /**
     * Checks if billing provider is available and can be used for purchasing.
     *
     * @return true if available, otherwise false
     */
    boolean isAvailable();

    /**
     * Runs the confirmation flow for an item.
     *
     * @param itemId item for which the flow must be run
     * @return purchase status
     */
    Observable<PurchaseStatus> queryRenewalStatus(String itemId);

    /**
     * Returns the store holding the purchased items.
     *
     * @return item store
     */
    ItemStore getStore();

    /**
     * Provides information about purchase item.
     *
     * @param itemId item for which info must be retrieved
     * @return info payload
     */
    Observable<Credentials> queryProductInfo(String itemId);

    /**
     * Refresh billing provider state.
     */
    void refreshState();

    /**
     * Syncs the owned items and emits the result for them.
     *
     * @return result for the owned items
     */
    Observable<Boolean> checkReady();
}
