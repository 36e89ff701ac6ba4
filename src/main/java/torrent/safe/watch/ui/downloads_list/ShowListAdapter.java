/*
 * Shows TV shows in a RecyclerView, one TextView row each, and reports row taps through
 * ItemClickListener. The adapter uses the raw ListAdapter type, so getItem results are cast to
 * TvShow. Each bind draws the row with ShowViewHolder and then stores the show on the row through
 * ClickBinder, which owns the one shared click listener.
 */
package torrent.safe.watch.ui.downloads_list;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import torrent.safe.watch.R;
import torrent.safe.watch.data.tvshow.TvShow;

public final class ShowListAdapter extends ListAdapter {

    private ClickBinder clickHandler = new ClickBinder();

    public ShowListAdapter(ItemClickListener clickListener) {
        // Both callbacks use equals, so a show whose equals result changes is treated as a new
        // item, not as an update of the old one.
        super(new DiffUtil.ItemCallback<TvShow>() {
            @Override
            public boolean areItemsTheSame(TvShow show, TvShow show2) {
                return show.equals(show2);
            }

            @Override
            public boolean areContentsTheSame(TvShow show, TvShow show2) {
                return show.equals(show2);
            }
        });
        clickHandler.listener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns inflateViewHolder's result.
        bindItem((ShowViewHolder) holder, position);
    }

    public interface ItemClickListener {

        void onItemClick(TvShow show);
    }

    public void bindItem(ShowViewHolder holder, int position) {
        final TvShow item = (TvShow) getItem(position);
        holder.bind(item);
        // Runs after bind, so the row's tag holds the show now on screen when it is tapped.
        clickHandler.bindListener(holder.itemView, item);
    }

    public ShowViewHolder inflateViewHolder(ViewGroup parent, int type) {
        return new ShowViewHolder((TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tv_show, parent, false));
    }
}
