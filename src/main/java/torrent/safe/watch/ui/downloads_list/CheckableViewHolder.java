/*
 * Binds a torrent item to a card with a title, poster, check mark and flyout menu, and sends taps
 * to a TorrentActionListener. The constructor looks up the views. Only when a listener is given,
 * it wires the share button, the poster and a menu built from one row and three items. Every
 * handler reads the torrent field at tap time, and bind assigns that field before anything else,
 * so handlers act on whichever item was bound last. bind then sets the texts, may start a details
 * fetch and sets the check mark's visibility.
 */
package torrent.safe.watch.ui.downloads_list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import torrent.safe.watch.R;
import torrent.safe.watch.UrlUtils;
import torrent.safe.watch.data.DownloadTask;
import torrent.safe.watch.data.torrent_downloader.model.TorrentItem;
import torrent.safe.watch.rx.DetailsObserver;
import torrent.safe.watch.ui.widget.FlyoutMenuView;

final class CheckableViewHolder extends DownloadCardHolder {
	private final FlyoutMenuView flyoutMenu;
	private View checkMark;
	private TextView titleView;

	CheckableViewHolder(DownloadTask task, String apiKey, View itemView, TorrentActionListener listener) {
		super(itemView, apiKey, task);
		this.titleView = (TextView) itemView.findViewById(R.id.title);
		this.iconView = (ImageView) itemView.findViewById(R.id.poster);
		this.checkMark = itemView.findViewById(R.id.check_mark);
		this.flyoutMenu = (FlyoutMenuView) itemView.findViewById(R.id.flyOutMenu);
		if (listener != null) {
			itemView.findViewById(R.id.share).setOnClickListener(v -> onShareClick(listener, v));
			this.iconView.setOnClickListener(v -> onPosterClick(listener, v));
			// The row's label and icon are passed as method references rather than fixed resource
			// ids; each returns the base-class default while torrent is still null.
			FlyoutMenuBinder.setUpFlyoutMenu(this.flyoutMenu, new FlyoutMenuBinder.MenuBuilder(itemView.getContext())
					.addRow(this::getMenuIconRes, this::getPauseIconRes, () -> onOpenAction(listener))
					.addItem(R.string.delete, R.drawable.ic_new_delete, () -> onStartClick(listener))
					.addItem(R.string.properties, R.drawable.ic_property, () -> onInfoClick(listener))
					.addLastItem(R.string.share, R.drawable.ic_new_share, () -> onCancelAction(listener))
					.build());
		}
	}

	private int getPauseIconRes() {
		return this.torrent != null ? actionIconFor(this.torrent.fileName) : getActionIconRes();
	}

	private void onStartClick(TorrentActionListener listener) {
		listener.onOpen(this.torrent);
	}

	private void onShareClick(TorrentActionListener listener, View v) {
		listener.onShare(this.torrent);
	}

	private void onInfoClick(TorrentActionListener listener) {
		listener.onProperties(this.torrent);
	}

	private void onPosterClick(TorrentActionListener listener, View v) {
		listener.onDelete(this.torrent);
	}

	private int getMenuIconRes() {
		return this.torrent != null ? titleFor(this.torrent.fileName) : getTitleRes();
	}

	private void onOpenAction(TorrentActionListener listener) {
		// A null torrent, as before the first bind, takes the onResume branch and passes null.
		if (this.torrent != null && UrlUtils.isVideoFile(this.torrent.fileName)) {
			listener.onDelete(this.torrent);
		} else {
			listener.onResume(this.torrent);
		}
	}

	private void onCancelAction(TorrentActionListener listener) {
		listener.onShare(this.torrent);
	}

	@Override
	protected void bind(TorrentItem item) {
		this.torrent = item;
		this.titleView.setText(item.getFormattedName());
		bindTitle(item.getDirectory());
		// Details are fetched only for items with source info and only when a data source exists;
		// the result is handed to bindEntry through DetailsObserver.
		if (item.hasSourceInfo() && this.dataSource != null) {
			this.dataSource.fetchDetails(item).subscribe(new DetailsObserver<>(this::bindEntry));
		}
		// The check mark needs both source info and the finished flag; if either is missing it is
		// set to GONE, so it takes no layout space.
		this.checkMark.setVisibility((item.hasSourceInfo() && item.finished) ? View.VISIBLE : View.GONE);
		this.flyoutMenu.setVisibility(View.VISIBLE);
	}
}
