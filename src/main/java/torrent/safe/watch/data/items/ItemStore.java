/*
 * Keeps an in-memory list of StoredItem that is seeded from the PreferenceStore. The whole list is
 * written back after every change. Mutators and readers synchronize on the instance, and the list
 * handed to the constructor is the one that is kept and modified.
 */
package torrent.safe.watch.data.items;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;

import torrent.safe.watch.components.ValueConsumer;
import torrent.safe.watch.data.PreferenceStore;
import torrent.safe.watch.data.PurchaseItems;
import torrent.safe.watch.data.TorrentRepository;
import torrent.safe.watch.data.store.StoredItem;

/**
 * The purchases the billing providers found, kept in the preference store; changes() sends them to the back end
 * (before the remote config, which depends on them, is loaded again).
 */
public class ItemStore {

    private final List<StoredItem> items;
    private final PreferenceStore store;
    private final TorrentRepository repository;

    public ItemStore(ArrayList<StoredItem> items, PreferenceStore store, TorrentRepository repository) {
        this.items = items;
        this.store = store;
        this.repository = repository;
        // Saved items are appended to whatever the given list already holds; a null result means
        // nothing was saved.
        List<StoredItem> saved = store.getStoredItems();
        if (saved != null) {
            items.addAll(saved);
        }
    }

    // Lets the editor change the items in place, then keeps the result.
    public synchronized void edit(ValueConsumer<List<StoredItem>> editor) {
        // The editor runs under the lock and the list is saved even if nothing changed; an
        // exception thrown by the editor skips the save.
        editor.accept(items);
        store.setStoredItems(items);
    }

    public synchronized void replaceItems(List<StoredItem> newItems) {
        items.clear();
        items.addAll(newItems);
        store.setStoredItems(items);
    }

    public synchronized boolean isPurchased() {
        return PurchaseItems.hasPurchased(items);
    }

    public Completable changes() {
        // defer takes the snapshot at subscription time, not when changes() is called, so each
        // subscription posts the items as they are at that moment.
        return Completable.defer(() -> repository.postSubscribe(snapshot()));
    }

    /**
     * The copy is made under the lock so the post works on a list that later edits cannot alter.
     */
    private synchronized List<StoredItem> snapshot() {
        return new ArrayList<>(items);
    }
}
