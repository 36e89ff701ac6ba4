/*
 * Plain holder that only keeps the inflated carousel row view as itemView.
 */
package torrent.safe.watch.ui.downloads_list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class CarouselViewHolder extends RecyclerView.ViewHolder {

    CarouselViewHolder(View view) {
        super(view);
    }

}
