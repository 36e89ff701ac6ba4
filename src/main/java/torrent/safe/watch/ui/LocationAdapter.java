/*
 * List adapter for location choices that marks the item equal to the stored selection as checked.
 * Rows reuse LocationViewHolder instances through the view tag.
 */
package torrent.safe.watch.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import torrent.safe.watch.data.SelectionModels.SelectionItem;

final class LocationAdapter extends BaseAdapter {

    private final List<SelectionItem> items = new ArrayList<>();

    private SelectionItem selected;

    public SelectionItem getItemAt(int index) {
        return items.get(index);
    }

    void clear() {
        items.clear();
        selected = null;
    }

    /**
     * Appends rather than replaces, so callers must call clear() first to avoid duplicates, as
     * LocationPickerDialog.populateLocations does.
     */
    void setItems(SelectionItem selected, SelectionItem... items) {
        Collections.addAll(this.items, items);
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LocationViewHolder holder;
        if (convertView == null) {
            holder = new LocationViewHolder(parent);
        } else {
            // The tag is the holder that the LocationViewHolder constructor stored.
            holder = (LocationViewHolder) convertView.getTag();
        }

        final SelectionItem item = getItemAt(position);
        // Uses equals, so a selection equal to an item checks that row even when it is a different
        // instance; a null selection checks none.
        holder.bind(item, item.equals(selected));
        return holder.rootView;
    }

}
