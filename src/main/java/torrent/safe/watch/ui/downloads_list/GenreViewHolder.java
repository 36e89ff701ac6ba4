/*
 * Plain RecyclerView holder wrapping an inflated genre row view; it adds no behaviour.
 */
package torrent.safe.watch.ui.downloads_list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class GenreViewHolder extends RecyclerView.ViewHolder {

    public GenreViewHolder(View itemView) {
        super(itemView);
    }

}
