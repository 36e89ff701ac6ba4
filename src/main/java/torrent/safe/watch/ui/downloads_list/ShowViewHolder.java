/*
 * Holds a single TextView row; bind sets the show's title and puts a checked or empty check
 * drawable at the end, chosen by isChecked.
 */
package torrent.safe.watch.ui.downloads_list;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import torrent.safe.watch.R;
import torrent.safe.watch.data.tvshow.TvShow;

class ShowViewHolder extends RecyclerView.ViewHolder {

	public ShowViewHolder(TextView view) {
		super(view);
	}

	public void bind(TvShow show) {
		TextView view = (TextView) itemView;
		view.setText(show.getTitle());
		view.setCompoundDrawablesWithIntrinsicBounds(null, null, view.getResources().getDrawable(show.isChecked() ? R.drawable.ic_checked : R.drawable.ic_baseline_check_24px_empty), null);
	}
}
