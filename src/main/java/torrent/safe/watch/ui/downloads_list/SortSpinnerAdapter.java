/*
 * Feeds three SortToggle entries, with sort ids 0, 2 and 4, to a Spinner. The closed view shows
 * the current label of the toggle at selectedPosition, or the sort-by label until a choice exists.
 * Each drop-down row shows its toggle's opposite label. Tapping a row notifies the listener, flips
 * that toggle and makes it the selection. The adapter keeps the selection itself and does not read
 * the Spinner's own position.
 */
package torrent.safe.watch.ui.downloads_list;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import torrent.safe.watch.R;

public class SortSpinnerAdapter extends ArrayAdapter<SortToggle> {
    private final String ascLabel;
    private final String descLabel;
    private final String sortByLabel;

    /**
     * False until a non-negative sort id is passed in or a row is tapped; while false, the closed
     * view shows the sort-by label.
     */
    private boolean hasSelection = false;
    private int selectedPosition = 0;
    private SortSelectionListener listener;

    private final Typeface regularTypeface;
    private final Typeface mediumTypeface;

    public SortSpinnerAdapter(final Context context, int sortBy, final SortSelectionListener listener) {
        // The fourth argument is true only for the toggle whose id equals sortBy; an id other than
        // 0, 2 or 4 marks none of them.
        super(context, R.layout.spinner_sort_item,
                new SortToggle[]{
                        new SortToggle(
                                context.getString(R.string.a_z),
                                context.getString(R.string.z_a),
                                0,
                                sortBy == 0),

                        new SortToggle(
                                context.getString(R.string.recent),
                                context.getString(R.string.old),
                                2,
                                sortBy == 2),

                        new SortToggle(
                                context.getString(R.string.imdb_null_ten),
                                context.getString(R.string.imdb_ten_null),
                                4,
                                sortBy == 4)
                }
        );

        this.listener = listener;
        this.setDropDownViewResource(R.layout.spinner_sort_drop_down_item);
        // A negative sortBy, such as -1, leaves hasSelection false and the position at 0; e.g. 4
        // selects position 2.
        if (sortBy > -1) {
            hasSelection = true;
            // Sort ids step by two, so the spinner position is half the id
            setSelectedPosition(sortBy / 2);
        }

        ascLabel = context.getString(R.string.a_z);
        descLabel = context.getString(R.string.z_a);
        sortByLabel = context.getString(R.string.sort_by);

        regularTypeface = ResourcesCompat.getFont(context, R.font.rubik_regular);
        mediumTypeface = ResourcesCompat.getFont(context, R.font.rubik_medium);
    }

    private View bindView(final int position, View view, final ViewGroup parent) {
        // The label comes from selectedPosition rather than position, so the closed view reflects
        // this adapter's choice.
        SortToggle selected = getItem(selectedPosition);
        if (view == null) {
            // A recycled view is reused as it is; only a null view makes ArrayAdapter inflate a
            // new one.
            view = super.getView(position, view, parent);
        }
        TextView name = (TextView) view.findViewById(R.id.spinner_item_name);
        name.setTypeface(mediumTypeface);
        final String selectionName = selected != null ?
                selected.getCurrentLabel() : "";
        name.setText(hasSelection ? selectionName : sortByLabel);

        return view;
    }

    private void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * The listener receives the toggle before toggle() runs, so it sees the state from before the
     * flip.
     */
    private void onItemSelected(final SortToggle item, int position, View view) {
        hasSelection = true;
        if (item != null) {
            if (listener != null) {
                listener.onSortSelected(item);
            }
            item.toggle();
            // setSelectedPosition calls notifyDataSetChanged, which redraws the closed view with
            // the new label.
            setSelectedPosition(position);
        }
    }

    @Override
    public View getDropDownView(final int position, View view, final ViewGroup parent) {
        final SortToggle item = getItem(position);
        if (view == null) {
            view = super.getDropDownView(position, view, parent);
        }
        // The listener is replaced on every call and captures this row's item and position,
        // because drop-down views are recycled between rows.
        view.setOnClickListener(v -> onItemSelected(item, position, v));
        final TextView name = (TextView) view.findViewById(R.id.spinner_drop_down_item_name);
        name.setTypeface(regularTypeface);
        if (item != null) {
            // Rows show getOppositeLabel, while the closed view shows getCurrentLabel of the
            // selected toggle.
            name.setText(item.getOppositeLabel());
        }
        return view;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return bindView(position, view, parent);
    }

    public interface SortSelectionListener {
        void onSortSelected(SortToggle sortToggle);
    }
}
