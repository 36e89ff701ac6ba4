/*
 * Holds an array of items plus a selected index, where -1 means nothing is selected.
 */
package torrent.safe.watch.data.tracks;

public class SelectableArray<T> {
    private T[] items = null;
    /**
     * With no items the index starts at -1; setItems later resets it to 0 for a non-empty array or
     * to -1 otherwise.
     */
    private int index = defaultIndex(null);

    private int defaultIndex(T[] items) {
        return ((items != null) && (items.length > 0)) ? 0 : -1;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setItems(T[] items) {
        this.items = items;
        index = defaultIndex(items);
    }

    public void setItemsWithIndex(T[] items, int index) {
        this.items = items;
        // The index is stored without checking it against the array, so an out-of-range index is
        // allowed.
        this.index = index;
    }

    public T[] getItems() {
        return items;
    }

    public int getIndex() {
        return index;
    }

    public T getItem(int idx) {
        // Any out-of-range index gives null: with two items, index 2 or -1 returns null instead of
        // throwing.
        if ((idx < 0) || (items == null) || (items.length <= idx)) {
            return null;
        }
        return items[idx];
    }

    public T getSelected() {
        return getItem(index);
    }
}
