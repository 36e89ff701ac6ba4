/*
 * Feeds a list of playback items into the location dialog's single-choice list. The count and item
 * lookups read the list the dialog passes in, and each row is a text view showing the item's
 * label. When the dialog's shared static tint is set, each row takes it for both its text and its
 * left drawable.
 */
package torrent.safe.watch.ui.dialog;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import torrent.safe.watch.R;
import com.player.PlaybackLauncher;

class ChoiceAdapter extends BaseAdapter {

    private List<? extends PlaybackLauncher.Item> items;
    private LayoutInflater inflater;
    final LocationDialogFragment owner;

    ChoiceAdapter(LocationDialogFragment dialogFragment, List<? extends PlaybackLauncher.Item> items) {
        super();

        owner = dialogFragment;
        this.items = items;
        inflater = LayoutInflater.from(owner.getActivity());
    }

    public PlaybackLauncher.Item getItemAt(int position) {
        // With no list this returns null, and getCount then reports zero rows. Otherwise the
        // position must lie within the list.
        return items != null ? items.get(position) : null;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A recycled row is reused when one is given, and only a null view is inflated.
        // attachToRoot is false because the list view adds the row to itself.
        if (view == null) {
            view = inflater.inflate(R.layout.single_choice_item_layout, viewGroup, false);
        }
        // The cast needs the root of single_choice_item_layout to be a TextView.
        final TextView textView = (TextView) view;
        final PlaybackLauncher.Item serverItem = getItemAt(position);
        textView.setText(serverItem.getLabel());
        if (LocationDialogFragment.tint != null) {
            textView.setTextColor(LocationDialogFragment.tint);
            // getCompoundDrawables returns left, top, right and bottom in that order, so index 0
            // is the left drawable that gets tinted.
            Drawable drawable = textView.getCompoundDrawables()[0];
            androidx.core.graphics.drawable.DrawableCompat.setTintList(drawable, LocationDialogFragment.tint);
        }
        return view;
    }
}
