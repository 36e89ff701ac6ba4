/*
 * Keeps the full list of torrent items and submits either all of them or only those whose display
 * label matches a query. updateItems replaces the full list and applies the filter again. DiffUtil
 * pairs items by downloadId and compares their contents with equals. Once the list is committed, a
 * notifyDataSetChanged may follow, and then the caller's callback runs.
 */
package torrent.safe.watch.ui.downloads_list;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import torrent.safe.watch.data.torrent_downloader.model.TorrentItem;

abstract class FilterableListAdapter<T extends TorrentItem, VH extends RecyclerView.ViewHolder> extends ListAdapter<T, VH> {
	private List<T> items;
	/**
	 * Defaults to a case-insensitive matcher; if the filter is null, every item passes.
	 */
	private StringMatcher filter = new CaseInsensitiveFilter();

	FilterableListAdapter() {
		super(new DiffUtil.ItemCallback<T>() {
			@Override
			public boolean areItemsTheSame(T item, T item2) {
				return item.downloadId == item2.downloadId;
			}

			@Override
			public boolean areContentsTheSame(T item, T item2) {
				return item.equals(item2);
			}
		});
	}

	private List<T> filterItems(String query) {
		if (this.items == null) {
			// With no source list yet, this returns null, which submitList treats as an empty
			// list.
			return null;
		}
		List<T> results = new ArrayList();
		for (T item : this.items) {
			if (this.filter == null || this.filter.matches(item.getDisplayLabel(), query)) {
				results.add(item);
			}
		}
		return results;
	}

	private void applyFilter(String query, final Runnable callback) {
		List<T> filtered = queryItems(query);
		// A full refresh is needed when the shown list differs in size from the source list
		submitFiltered(filtered, callback, (this.items != null && getCurrentList().size() != this.items.size()));
	}

	private void refreshAfter(boolean itemsRemoved, Runnable callback) {
		if (itemsRemoved) {
			notifyDataSetChanged();
		}
		if (callback != null) {
			callback.run();
		}
	}

	private List<T> queryItems(String query) {
		// A null or empty query returns the source list itself, unfiltered.
		if (TextUtils.isEmpty(query) || query.length() < 1) {
			return this.items;
		}
		return filterItems(query);
	}

	public void updateItems(String query, Runnable callback, List<T> newItems) {
		this.items = newItems;
		applyFilter(query, callback);
	}

	void submitFiltered(List<T> filtered, Runnable callback, boolean itemsRemoved) {
		submitList(filtered, () -> refreshAfter(itemsRemoved, callback));
	}

	public int getTotalCount() {
		return this.items != null ? this.items.size() : 0;
	}
}
