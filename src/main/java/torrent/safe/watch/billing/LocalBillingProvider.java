package torrent.safe.watch.billing;

import android.text.TextUtils;

import c.c.q;
import c.c.r;
import c.c.s;

import java.util.List;

import torrent.safe.watch.components.LifecycleBinder;
import torrent.safe.watch.data.PurchaseItems;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.account.PurchaseStatus;
import torrent.safe.watch.data.store.ItemStore;
import torrent.safe.watch.data.store.StoredItem;
import torrent.safe.watch.control.TorrentActions;
import torrent.safe.watch.ui.AppNavigator;

/**
 * Simple billing provider which stores all the purchases in a local store.
 * Items are supplied through the UI.
 */
public final class LocalBillingProvider extends AbstractBillingProvider {

    private c.c.j.c_2<StoredItem> itemsSubject = c.c.j.b_2.g();

    public LocalBillingProvider(AppNavigator ui, ItemStore store, Broadcaster settings) {
        super(ui, store, settings);
    }

    private void loadItems(r emitter) {
        store.edit(e -> deliverItems(emitter, e));
    }

    private static void deliverItems(r e, List<StoredItem> i) {
        e.a(PurchaseItems.hasPurchased(i));
        e.ah_();
    }

    private void removeItem(String itemId, r emitter) {
        // hand the item over to the UI
        ui.openItemPurchase(itemId);
        // wait for the item, and deliver result to listener
        itemsSubject.subscribe(new ActionObserver<>(i -> deliverItemStatus(emitter, i)));
    }

    private void deliverItemStatus(r emitter, StoredItem item) {
        // save item only when it has a sku
        if (!TextUtils.isEmpty(item.getSku())) {
            // make sure that items will be updated
            store.edit(items -> saveItem(item, items));
            // notify user about success
            ui.showItemPurchased(item.getName());
        }
        // return status
        emitter.a(TextUtils.isEmpty(item.getSku()) ?
                PurchaseStatus.NONE : PurchaseStatus.PURCHASED);
        emitter.ah_();
    }

    @Override
    public q<PurchaseStatus> queryPurchaseStatus(String itemId) {
        return q.a((s<PurchaseStatus>) e -> removeItem(itemId, e));
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public q<Boolean> checkReady() {
        return q.a((s<Boolean>) this::loadItems);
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

    public c.c.j.c_2<StoredItem> getItemsSubject() {
        return itemsSubject;
    }
}
