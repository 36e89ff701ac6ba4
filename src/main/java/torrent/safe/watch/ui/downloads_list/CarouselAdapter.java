/*
 * Shows a list of Position items as checkable text rows in a RecyclerView and tracks which ones
 * the user has toggled. Clicking a row flips the selected flag on its Position, updates the
 * checkbox and notifies the optional SelectionListener. getSelectedIds then reads the flags back
 * from the current list and returns the row value of each selected item. Because selection lives
 * on the Position objects rather than in the views, it survives rebinding and recycling.
 */
package torrent.safe.watch.ui.downloads_list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import torrent.safe.watch.R;
import torrent.safe.watch.data.tvshow.Position;

public final class CarouselAdapter extends ListAdapter {

    private SelectionListener listener;

    public CarouselAdapter() {
        // Both callbacks return false, so the differ treats every item in a new list as different
        // from every old one, and submitting a list rebinds every row rather than matching rows.
        super(new DiffUtil.ItemCallback<Position>() {

            @Override
            public boolean areItemsTheSame(Position oldItem, Position newItem) {
                return false;
            }

            @Override
            public boolean areContentsTheSame(Position oldItem, Position newItem) {
                return false;
            }
        });
    }

    /**
     * The listener runs after both the flag and the checkbox are updated, so a listener that calls
     * getSelectedIds already sees this toggle.
     */
    private void onItemClicked(Position pos, CheckedTextView view, View c) {
        pos.setSelected(!pos.isSelected());
        view.setChecked(pos.isSelected());
        if (listener != null) {
            listener.onSelectionChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public CarouselViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.carousel_item, parent, false);
        return new CarouselViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((CarouselViewHolder) viewHolder, position);
    }

    public void bindItem(CarouselViewHolder holder, int position) {
        Position current = (Position) getItem(position);
        View view = holder.itemView;
        // Only a root view that is a CheckedTextView gets filled in. The click listener is
        // replaced on each bind so that it refers to the Position now shown in this recycled row.
        if (view instanceof CheckedTextView) {
            CheckedTextView checkBox = (CheckedTextView) view;
            checkBox.setText(current.getColumn());
            checkBox.setOnClickListener((v) -> onItemClicked(current, checkBox, v));
            checkBox.setChecked(current.isSelected());
        }
    }

    void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Example: a list whose items have rows 3, 5 and 8, with the first and last selected, returns
     * {3, 8} in list order. An empty list, or one with nothing selected, returns an empty array.
     */
    public Integer[] getSelectedIds() {
        List<Integer> selections = new ArrayList();
        List<Position> models = getCurrentList();
        for (Position model: models) {
            if (model.isSelected()) {
                selections.add(model.getRow());
            }
        }
        return selections.toArray(new Integer[0]);
    }

    public interface SelectionListener {

        void onSelectionChanged();

    }

}
