/*
 * Tells whether any stored item is purchased, stopping at the first one found. An empty list gives
 * false, and the list must not be null.
 */
package torrent.safe.watch.data;

import java.util.List;

import torrent.safe.watch.data.store.StoredItem;

public final class PurchaseItems {

    private PurchaseItems() {
    }

    // True when one of the items is paid.
    public static boolean hasPurchased(List<StoredItem> items) {
        for (StoredItem item : items) {
            if (item.isPurchased()) {
                return true;
            }
        }
        return false;
    }
}
