/*
 * Generic wrapper around one array: the reference is stored and handed back as is, so the caller
 * and this holder share the same array.
 */
package torrent.safe.watch.model;

public class ItemHolder<X> {

    private X[] items;

    public X[] getItems() {
        return items;
    }

    // The first item, or null when there is none.
    public X getFirst() {
        return items == null || items.length == 0 ? null : items[0];
    }

    public void setItems(X[] items) {
        this.items = items;
    }
}
