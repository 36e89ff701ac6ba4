/*
 * Shows a list of Position objects as checkboxes labeled by getColumn and writes each box's
 * checked state back into its Position. getCheckedNames joins the getRow values of the checked
 * entries into one string. The raw ListAdapter API is bridged by onCreateViewHolder and
 * onBindViewHolder, which delegate to createHolder and bindItem with casts.
 */
package torrent.safe.watch.ui.downloads_list;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import torrent.safe.watch.R;
import torrent.safe.watch.ads.overlay.OverlayCallbacks;
import torrent.safe.watch.data.tvshow.Position;

public final class GenreAdapter extends ListAdapter {

    public GenreAdapter() {
        super(new DiffUtil.ItemCallback() {
            @Override
            public boolean areItemsTheSame(Object oldItem, Object newItem) {
                return itemsMatch((Position) oldItem, (Position) newItem);
            }

            public boolean itemsMatch(Position oldItem, Position newItem) {
                return false;
            }

            @Override
            public boolean areContentsTheSame(Object oldItem, Object newItem) {
                return contentsMatch((Position) oldItem, (Position) newItem);

            }

            public boolean contentsMatch(Position oldItem, Position newItem) {
                return false;
            }
        });
    }

    private static void onGenreChecked(Position gen, CompoundButton buttonView, boolean isChecked) {
        gen.setSelected(isChecked);
    }

    public void bindItem(GenreViewHolder holder, int position) {

        // getItem returns an Object from the raw ListAdapter, so the list must hold only Position
        // values.
        Position gen = (Position) getItem(position);
        // Only a CheckBox root is bound; any other inflated root is left unbound.
        if (holder.itemView instanceof CheckBox) {
            final CheckBox chk = (CheckBox) holder.itemView;
            chk.setText(gen.getColumn());
            // The listener is replaced before setChecked, so on a recycled view the checked change
            // updates this Position and not the one bound before. setChecked then fires the new
            // listener, which writes the same value back.
            chk.setOnCheckedChangeListener((buttonView, isChecked) -> onGenreChecked(gen, buttonView, isChecked));
            chk.setChecked(gen.isSelected());
        }
    }

    public GenreViewHolder createHolder(ViewGroup parent, int viewType) {
        return new GenreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.genre_item, parent, false));
    }

    public String getCheckedNames() {
        List<Position> selected = getCurrentList();
        StringBuilder t = new StringBuilder();
        for (Position gen : selected) {
            if (gen.isSelected()) {
                t.append(gen.getRow());
                // Each checked entry's getRow is followed by the decoded separator, so a non-empty
                // result ends with it; with nothing checked the result is empty.
                t.append(OverlayCallbacks.decodeText(""));
            }
        }
        return t.toString();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        this.bindItem((GenreViewHolder) h, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }
}
