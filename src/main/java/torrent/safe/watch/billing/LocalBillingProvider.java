package torrent.safe.watch.billing;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.List;

import torrent.safe.watch.components.LifecycleBinder;
import torrent.safe.watch.data.PurchaseItems;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.account.PurchaseStatus;
import torrent.safe.watch.data.items.ItemStore;
import torrent.safe.watch.data.store.StoredItem;
import torrent.safe.watch.control.TorrentActions;
import torrent.safe.watch.ui.AppNavigator;

/**
 * Simple billing provider which stores all the purchases in a local store.
 * Items are supplied through the UI.
 */
public final class LocalBillingProvider extends AbstractBillingProvider {

    private Subject<StoredItem> itemsSubject = PublishSubject.create();

    public LocalBillingProvider(AppNavigator ui, ItemStore store, Broadcaster settings) {
        super(ui, store, settings);
    }

    private void loadItems(ObservableEmitter emitter) {
        store.edit(e -> deliverItems(emitter, e));
    }

    private static void deliverItems(ObservableEmitter e, List<StoredItem> i) {
        e.onNext(PurchaseItems.hasPurchased(i));
        e.onComplete();
    }

    private void removeItem(String itemId, ObservableEmitter emitter) {
        // hand the item over to the UI
        ui.openItemPurchase(itemId);
        // wait for the item, and deliver result to listener
        itemsSubject.subscribe(new ActionObserver<>(i -> deliverItemStatus(emitter, i)));
    }

    private void deliverItemStatus(ObservableEmitter emitter, StoredItem item) {
        // save item only when it has a sku
        if (!TextUtils.isEmpty(item.getSku())) {
            // make sure that items will be updated
            store.edit(items -> saveItem(item, items));
            // notify user about success
            ui.showItemPurchased(item.getName());
        }
        // return status
        emitter.onNext(TextUtils.isEmpty(item.getSku()) ?
                PurchaseStatus.NONE : PurchaseStatus.PURCHASED);
        emitter.onComplete();
    }

    @Override
    public Observable<PurchaseStatus> queryPurchaseStatus(String itemId) {
        return Observable.create((ObservableOnSubscribe<PurchaseStatus>) e -> removeItem(itemId, e));
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public Observable<Boolean> checkReady() {
        return Observable.create((ObservableOnSubscribe<Boolean>) this::loadItems);
    }

    private void upsertItem(List<StoredItem> items, StoredItem item) {
        for(StoredItem i : items) {
            if(i.getSku().equals(item.getSku())) {
                // update item order id
                i.setOrderId(item.getOrderId());
                // update item purchase token
                i.setToken(item.getToken());
                // mark as purchased
                i.setPurchased(true);
                item.setTag(TorrentActions.decode(""));
                return;
            }
        }

        // add a new item
        item.setPurchased(true);
        item.setTag(LifecycleBinder.unscramble(""));
        items.add(item);
    }

    private void saveItem(StoredItem item, List<StoredItem> items) {
        upsertItem(items, item);
    }

    public Subject<StoredItem> getItemsSubject() {
        return itemsSubject;
    }
}
