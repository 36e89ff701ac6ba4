/*
 * Shares one click listener across all bound views and keeps each view's current show in its tag,
 * which the listener reads back when reporting a click.
 */
package torrent.safe.watch.ui.downloads_list;

import android.view.View;

import torrent.safe.watch.data.tvshow.TvShow;

class ClickBinder {

	private View.OnClickListener clickListener = v -> onClick(v);
	ShowListAdapter.ItemClickListener listener;

	private void onClick(View v) {
		if (this.listener != null) {
			this.listener.onItemClick((TvShow) v.getTag());
		}
	}

	public void bindListener(View view, TvShow item) {
		// A null tag means the view has not been bound here yet, so the shared listener is
		// attached once per view.
		if (view.getTag() == null) {
			view.setOnClickListener(this.clickListener);
		}
		view.setTag(item);
	}
}
