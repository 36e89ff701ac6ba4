/*
 * Binds a torrent item to a watch card with a progress bar, check mark and two flyout menus, of
 * which the item's readOnly flag shows one at a time. The constructor wires the share button, the
 * poster and both menus only when a listener is given. Each handler reads the torrent field when
 * tapped, and bind assigns that field first. The keepWatching flag is fixed at construction and
 * decides whether the progress bar can appear at all.
 */
package torrent.safe.watch.ui.downloads_list;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import torrent.safe.watch.R;
import torrent.safe.watch.UrlUtils;
import torrent.safe.watch.data.DownloadTask;
import torrent.safe.watch.data.torrent_downloader.model.TorrentItem;
import torrent.safe.watch.rx.DetailsObserver;
import torrent.safe.watch.ui.widget.FlyoutMenuView;

final class KeepWatchingViewHolder extends DownloadCardHolder {
	private final FlyoutMenuView flyoutMenu;
	private final FlyoutMenuView flyoutMenuStream;
	private View checkMark;
	private boolean keepWatching;
	private ProgressBar progressBar;
	private TextView titleView;

	KeepWatchingViewHolder(DownloadTask task, String apiKey, View itemView, TorrentActionListener listener, boolean keepWatching) {
		super(itemView, apiKey, task);
		this.titleView = (TextView) itemView.findViewById(R.id.title);
		this.progressBar = (ProgressBar) itemView.findViewById(R.id.keep_watching_progress);
		this.iconView = (ImageView) itemView.findViewById(R.id.poster);
		this.checkMark = itemView.findViewById(R.id.check_mark);
		this.keepWatching = keepWatching;
		this.flyoutMenu = (FlyoutMenuView) itemView.findViewById(R.id.flyOutMenu);
		this.flyoutMenuStream = (FlyoutMenuView) itemView.findViewById(R.id.flyOutMenuStream);
		if (listener != null) {
			itemView.findViewById(R.id.share).setOnClickListener(v -> onShareClick(listener, v));
			this.iconView.setOnClickListener(v -> onPosterClick(listener, v));
			// Both menus are built up front, so bind only has to change their visibility.
			bindMenu(true, listener);
			bindMenu(false, listener);
		}
	}

	private void onStreamClick(TorrentActionListener listener) {
		listener.onWatch(this.torrent);
	}

	private void onPosterClick(TorrentActionListener listener, View v) {
		listener.onDelete(this.torrent);
	}

	// The streaming menu gets an extra download entry
	private void bindMenu(boolean streaming, TorrentActionListener listener) {
		FlyoutMenuBinder.MenuBuilder menuBuilder = new FlyoutMenuBinder.MenuBuilder(this.itemView.getContext());
		// The first entry takes the base-class title and icon as plain values read at
		// construction, so unlike the other holders it does not change with the bound item.
		menuBuilder.addItem(getTitleRes(), getActionIconRes(), () -> onOpenAction(listener));
		if (streaming) {
			menuBuilder.addItem(R.string.stream_download, R.drawable.ic_new_download, () -> onStreamClick(listener));
		}
		menuBuilder.addItem(R.string.delete, R.drawable.ic_new_delete, () -> onDetailsClick(listener));
		menuBuilder.addItem(R.string.properties, R.drawable.ic_property, () -> onInfoClick(listener));
		menuBuilder.addLastItem(R.string.share, R.drawable.ic_new_share, () -> onPlayClick(listener));
		// streaming true fills flyoutMenuStream and false fills flyoutMenu.
		FlyoutMenuBinder.setUpFlyoutMenu(streaming ? this.flyoutMenuStream : this.flyoutMenu, menuBuilder.build());
	}

	private void onPlayClick(TorrentActionListener listener) {
		listener.onShare(this.torrent);
	}

	private void onShareClick(TorrentActionListener listener, View v) {
		listener.onShare(this.torrent);
	}

	private void onOpenAction(TorrentActionListener listener) {
		// Requires a bound torrent, because its fileName is read without a null check.
		if (UrlUtils.isVideoFile(this.torrent.fileName)) {
			listener.onDelete(this.torrent);
		} else {
			listener.onResume(this.torrent);
		}
	}

	private void onDetailsClick(TorrentActionListener listener) {
		listener.onOpen(this.torrent);
	}

	private void onInfoClick(TorrentActionListener listener) {
		listener.onProperties(this.torrent);
	}

	@Override
	protected void bind(TorrentItem item) {
		this.torrent = item;
		this.titleView.setText(item.getFormattedName());
		bindTitle(item.getDirectory());
		if (item.hasSourceInfo() && this.dataSource != null) {
			this.dataSource.fetchDetails(item).subscribe(new DetailsObserver<>(this::bindEntry));
		}
		// Visible only when keepWatching is true and status is exactly 1004; otherwise GONE.
		this.progressBar.setVisibility((!this.keepWatching || item.status != 1004) ? View.GONE : View.VISIBLE);
		// getProgress is scaled by 100 and truncated, e.g. 0.457 becomes 45; the value is set even
		// while the bar is hidden.
		this.progressBar.setProgress((int) (item.getProgress() * 100.0f));
		this.checkMark.setVisibility((item.hasSourceInfo() && item.finished) ? View.VISIBLE : View.GONE);
		// Read-only items get the streaming menu. INVISIBLE rather than GONE keeps the hidden
		// menu's layout space.
		this.flyoutMenu.setVisibility(item.readOnly ? View.INVISIBLE : View.VISIBLE);
		this.flyoutMenuStream.setVisibility(item.readOnly ? View.VISIBLE : View.INVISIBLE);
	}
}
