/*
 * Inflates one location row and binds a SelectionItem to it: a flag icon looked up by the item's
 * label, the label text and a checked state.
 */
package torrent.safe.watch.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import torrent.safe.watch.R;
import torrent.safe.watch.data.SelectionModels.SelectionItem;
import torrent.safe.watch.ui.helper.LocationResources;

final class LocationViewHolder {
    final View rootView;
    final ImageView flagImage;
    final CheckedTextView checkBox;

    LocationViewHolder(ViewGroup parent) {
        // attachToRoot is false because the parent list adds the row itself.
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_locations_item, parent, false);
        flagImage = rootView.findViewById(R.id.flag_image);
        checkBox = rootView.findViewById(R.id.flag_cb);
        // Stored as the tag so LocationAdapter can recover this holder when the row view is
        // recycled.
        rootView.setTag(this);
    }

    void bind(SelectionItem item, boolean selected) {
        flagImage.setImageDrawable(LocationResources.iconDrawable(flagImage.getContext(), item.getLabel()));
        LocationResources.setLabelText(item, checkBox);
        checkBox.setChecked(selected);
    }
}
