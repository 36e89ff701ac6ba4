/*
 * Renders a download as a card with a progress bar, size, status line, retry button and flyout
 * menu, and sends taps to a TorrentActionListener. bind stores the item in the torrent field. For
 * selected items it then shows only a placeholder. Otherwise it reveals the content, sets texts,
 * may fetch details and adjusts the layout from the status, and updateStatus then fills in the bar
 * and status line. The paused flag is written by the status-text branches and read by the pause
 * row's label, icon and action. Handlers read torrent at tap time, so they follow the last bind.
 */
package torrent.safe.watch.ui.downloads_list;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import torrent.safe.watch.R;
import torrent.safe.watch.components.ErrorTracker;
import torrent.safe.watch.data.DownloadTask;
import torrent.safe.watch.data.prefs.PrefValue;
import torrent.safe.watch.data.torrent_downloader.TorrentStates;
import torrent.safe.watch.data.torrent_downloader.model.TorrentItem;
import torrent.safe.watch.rx.DetailsObserver;
import torrent.safe.watch.UrlUtils;
import torrent.safe.watch.ui.widget.FlyoutMenuView;
import torrent.safe.watch.util.AppUtils;
import torrent.safe.watch.util.SizeFormatter;

final class DownloadViewHolder extends DownloadCardHolder {
	/**
	 * The three drawables are loaded once per holder in the constructor and then swapped onto the
	 * bar or status view as the state changes.
	 */
	private final Drawable arrowDrawable;
	private FlyoutMenuView flyoutMenu;
	private ImageView retryView;
	/**
	 * Largest byte count seen for the bound item: reset from sizeBytes on each bind and raised in
	 * updateProgress whenever lastUpdated exceeds it, so the bar's maximum is never below its
	 * progress.
	 */
	private long size;
	private TextView sizeView;
	/**
	 * Suffix appended to the checking label; reset on each bind and changed after every checking
	 * update.
	 */
	private String statusText;
	private TextView statusView;
	private ImageView shareView;
	private TextView titleView;
	private ProgressBar progressBar;
	private final Drawable progressDisabledDrawable;
	private final Drawable progressEnabledDrawable;
	/**
	 * Set true by status 1001 and false while downloading in updateStatusText; other statuses
	 * leave it unchanged, and bind does not reset it.
	 */
	private boolean paused;

	DownloadViewHolder(DownloadTask task, String apiKey, View itemView, TorrentActionListener listener) {
		super(itemView, apiKey, task);
		this.titleView = (TextView) itemView.findViewById(R.id.title);
		this.sizeView = (TextView) itemView.findViewById(R.id.file_size);
		this.statusView = (TextView) itemView.findViewById(R.id.status);
		this.progressBar = (ProgressBar) itemView.findViewById(R.id.download_progress);
		this.retryView = (ImageView) itemView.findViewById(R.id.retry);
		this.iconView = (ImageView) itemView.findViewById(R.id.poster);
		this.shareView = (ImageView) itemView.findViewById(R.id.share);
		this.flyoutMenu = (FlyoutMenuView) itemView.findViewById(R.id.flyOutMenu);

		this.progressEnabledDrawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.downloads_item_progress_bar_enabled);
		this.progressDisabledDrawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.downloads_item_progress_bar_disabled);
		this.arrowDrawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_downloads_item_arrow);

		// Click handlers and the menu are installed only when a listener is given; without one,
		// the card still shows state.
		if (listener != null) {
			this.retryView.setOnClickListener(v -> onRetryClick(listener, v));
			this.shareView.setOnClickListener(v -> onMenuClick(listener, v));
			this.iconView.setOnClickListener(v -> onPosterClick(listener, v));
			// Both rows take their label and icon from method references, each reading the bound
			// torrent or, while it is null, the base-class defaults.
			FlyoutMenuBinder.setUpFlyoutMenu(this.flyoutMenu, new FlyoutMenuBinder.MenuBuilder(itemView.getContext())
					.addRow(this::getPauseLabelRes, this::getPauseIconRes, () -> onPrimaryAction(listener))
					.addItem(R.string.delete, R.drawable.ic_new_delete, () -> onStartClick(listener))
					.addRow(this::getFirstActionIcon, this::getSecondActionIcon, () -> onOpenAction(listener))
					.addItem(R.string.properties, R.drawable.ic_property, () -> onInfoClick(listener))
					.addLastItem(R.string.share, R.drawable.ic_new_share, () -> onCancelAction(listener))
					.build());

		}
	}

	private int getFirstActionIcon() {
		return this.torrent != null ? titleFor(this.torrent.fileName) : getTitleRes();
	}

	/**
	 * Keeps the bar but hides the size text with INVISIBLE, so the layout does not shift.
	 */
	private void showProgressOnly() {
		this.progressBar.setVisibility(View.VISIBLE);
		this.sizeView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Baseline applied on every bind before the status-specific changes; it re-enables the poster
	 * and hides retry, undoing an earlier error bind of this recycled view.
	 */
	private void showDownloading() {
		this.iconView.setEnabled(true);
		this.progressBar.setVisibility(View.VISIBLE);
		this.progressBar.setProgressDrawable(this.progressEnabledDrawable);
		this.sizeView.setVisibility(View.VISIBLE);
		this.retryView.setVisibility(View.GONE);
	}

	private int getPauseIconRes() {
		// Statuses 1002 and 1003, which updateStatusText shows as errors, always get the resume
		// icon. Otherwise paused decides: true gives ic_resume_menu and false gives ic_new_pause,
		// and a null torrent follows the same rule.
		return (this.torrent == null || (1002 != this.torrent.status && 1003 != this.torrent.status)) ? this.paused ? R.drawable.ic_resume_menu : R.drawable.ic_new_pause : R.drawable.ic_resume_menu;
	}

	/**
	 * Used for selected items: Glide loads the placeholder poster and every other view becomes
	 * INVISIBLE, so the card keeps its size.
	 */
	private void showPlaceholder() {
		Glide.with(this.iconView).load(Integer.valueOf(R.drawable.ic_downloads_item_movie_placeholder)).into(this.iconView);
		this.titleView.setVisibility(View.INVISIBLE);
		this.sizeView.setVisibility(View.INVISIBLE);
		this.statusView.setVisibility(View.INVISIBLE);
		this.progressBar.setVisibility(View.INVISIBLE);
		this.retryView.setVisibility(View.INVISIBLE);
		this.shareView.setVisibility(View.INVISIBLE);
		this.flyoutMenu.setVisibility(View.INVISIBLE);
	}

	private void showContent() {
		// Needs torrent to be assigned already; bind sets it before calling this.
		this.torrent.setSelected(false);
		this.titleView.setVisibility(View.VISIBLE);
		this.sizeView.setVisibility(View.VISIBLE);
		this.statusView.setVisibility(View.VISIBLE);
		this.progressBar.setVisibility(View.VISIBLE);
		// showContent makes retry visible, showDownloading hides it, and the error branch or
		// updateStatus sets it last, so the call order in bind decides the final state.
		this.retryView.setVisibility(View.VISIBLE);
		this.shareView.setVisibility(View.VISIBLE);
		this.flyoutMenu.setVisibility(View.VISIBLE);
	}

	private void updateStatus() {
		// The bar is updated before the text, and both use the bound torrent's status.
		updateProgress(this.torrent.status);
		updateStatusText(this.torrent.status);
	}

	private int getSecondActionIcon() {
		return this.torrent != null ? actionIconFor(this.torrent.fileName) : getActionIconRes();
	}

	private int getPauseLabelRes() {
		// Uses the same status test as getPauseIconRes: error statuses label the row retry,
		// otherwise paused picks resume or pause.
		return (this.torrent == null || (1002 != this.torrent.status && 1003 != this.torrent.status)) ? this.paused ? R.string.btn_resume : R.string.pause : R.string.retry;
	}

	private void showError(int statusRes) {
		this.progressBar.setProgressDrawable(this.progressDisabledDrawable);
		this.retryView.setVisibility(View.VISIBLE);
		setStatus(this.statusView.getContext().getString(statusRes), true);
	}

	private void setStatus(String text, boolean critical) {
		// Typeface style 1 is bold and 0 is normal; critical text is bold in the error color, and
		// clearing the compound drawables removes any arrow left by showSpeedText.
		this.statusView.setTypeface(this.statusView.getTypeface(), critical ? 1 : 0);
		this.statusView.setTextColor(this.statusView.getResources().getColor(critical ? R.color.downloads_error_status : R.color.downloads_speed));
		this.statusView.setText(text);
		this.statusView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
	}

	private void onStartClick(TorrentActionListener listener) {
		listener.onOpen(this.torrent);
	}

	private void onRetryClick(TorrentActionListener listener, View v) {
		// Retry acts only on statuses 1002 and 1003 and ignores other taps; torrent must already
		// be bound, since it is read without a null check.
		if (1003 == this.torrent.status || 1002 == this.torrent.status) {
			onResumeAction(listener);
		}
	}

	private void setPaused(boolean paused) {
		this.paused = paused;
	}

	private void onResumeAction(TorrentActionListener listener) {
		listener.onPlay(this.torrent);
		if (TorrentStates.isActive(this.torrent.status)) {
			setPaused(this.paused);
		}
	}

	private void onPosterClick(TorrentActionListener listener, View v) {
		listener.onDelete(this.torrent);
	}

	private void hideProgress() {
		this.progressBar.setVisibility(View.INVISIBLE);
		this.sizeView.setVisibility(View.INVISIBLE);
	}

	private void onPrimaryAction(TorrentActionListener listener) {
		// Error statuses go through the retry path; otherwise paused picks the call, e.g. paused
		// true sends onPlay and false sends onPause.
		if (1003 == this.torrent.status || 1002 == this.torrent.status) {
			onResumeAction(listener);
		} else if (this.paused) {
			listener.onPlay(this.torrent);
		} else {
			listener.onPause(this.torrent);
		}
	}

	private void onMenuClick(TorrentActionListener listener, View v) {
		listener.onShare(this.torrent);
	}

	private void onOpenAction(TorrentActionListener listener) {
		// A null torrent falls through to onResume with a null argument.
		if (this.torrent != null && UrlUtils.isVideoFile(this.torrent.fileName)) {
			listener.onDelete(this.torrent);
		} else {
			listener.onResume(this.torrent);
		}
	}

	private void updateProgress(int status) {
		// Finished statuses show a full bar as 1 of 1; other statuses scale bytes down to whole
		// megabytes before the int casts.
		if (TorrentStates.isDone(status)) {
			this.progressBar.setMax(1);
			this.progressBar.setProgress(1);
		} else {
			long progress = this.torrent.lastUpdated;
			if (progress > this.size) {
				this.size = progress;
			}
			// Example: size 5,242,880 and progress 2,621,440 give max 5 and current 2 after
			// integer division, so the bar shows 2 of 5.
			int max = (int) (this.size / 1048576);
			int current = (int) (progress / 1048576);
			// Below one megabyte the bar counts kilobytes instead
			if (max == 0) {
				// For example, 512,000 bytes give a maximum of 500; below 1024 bytes the maximum
				// stays 0.
				max = (int) (this.size / 1024);
				current = (int) (progress / 1024);
			}
			this.progressBar.setMax(max);
			this.progressBar.setProgress(current);
		}
		// The size text is empty when size is zero or less.
		this.sizeView.setText(this.size > 0 ? SizeFormatter.format(this.size, true) : "");
	}

	private void setStatusText(String statusText) {
		setStatus(statusText, false);
	}

	private void onInfoClick(TorrentActionListener listener) {
		listener.onProperties(this.torrent);
	}

	private void updateStatusText(int status) {
		// Branch order matters: sequential and readOnly items get their fixed labels before the
		// status is tested, so paused is not touched for them.
		if (this.torrent.sequential) {
			showStatusRes(R.string.local_media);
		} else if (this.torrent.readOnly) {
			showStatusRes(R.string.online_stream);
		} else if (TorrentStates.downloading == status) {
			// While downloading, the priority field is formatted as a file size and shown with the
			// arrow drawable, and paused is cleared.
			showSpeedText(AppUtils.formatFileSize(this.torrent.priority));
			setPaused(false);
		} else if (TorrentStates.isDone(status)) {
			showStatusRes(R.string.finished);
		} else if (1000 == status) {
			showStatusRes(R.string.processing);
		} else if (1001 == status) {
			showStatusRes(R.string.paused);
			setPaused(true);
		} else if (1002 == status) {
			// Error statuses switch the bar to the disabled drawable and show retry through
			// showError.
			showError(R.string.error_metadata);
		} else if (1003 == status) {
			showError(R.string.network_cannot_reach);
		} else {
			// Show the checking label with the current suffix, then advance the suffix for the next update
			setStatusText(this.itemView.getResources().getText(R.string.checking_data) + this.statusText);
			this.statusText = !this.statusText.contains(ErrorTracker.unscramble("")) ? PrefValue.decodeString("") :
					this.statusText.replaceFirst(ErrorTracker.unscramble(""), PrefValue.decodeString(""));
		}
	}

	private void onCancelAction(TorrentActionListener listener) {
		listener.onShare(this.torrent);
	}

	private void showSpeedText(String speed) {
		this.statusView.setTypeface(this.statusView.getTypeface(), 0);
		this.statusView.setTextColor(this.statusView.getResources().getColor(R.color.downloads_speed));
		// Unlike setStatus, this puts the arrow drawable at the start of the text and always uses
		// the normal style.
		this.statusView.setCompoundDrawablesWithIntrinsicBounds(this.arrowDrawable, null, null, null);
		this.statusView.setText(speed);
	}

	private void showStatusRes(int resId) {
		// Non-error labels restore the enabled bar and hide retry, undoing any earlier showError
		// on this view.
		this.progressBar.setProgressDrawable(this.progressEnabledDrawable);
		this.retryView.setVisibility(View.GONE);
		setStatusText(this.statusView.getContext().getString(resId));
	}

	@Override
	protected void bind(TorrentItem item) {
		this.torrent = item;
		// Selected items show only the placeholder and skip all further binding, including the
		// status update.
		if (item.getSelected()) {
			showPlaceholder();
			return;
		}
		showContent();
		this.titleView.setText(item.getFormattedName());
		// Resets the checking suffix so that each bind starts it over.
		this.statusText = PrefValue.decodeString("");
		this.size = item.sizeBytes;
		bindTitle(item.getDirectory());
		if (item.hasSourceInfo() && this.dataSource != null) {
			this.dataSource.fetchDetails(item).subscribe(new DetailsObserver<>(this::bindEntry));
		}
		showDownloading();
		// Finished sequential items keep the bar but hide the size. Unfinished read-only items
		// hide both. Error statuses disable the poster, show retry and switch to the disabled bar.
		if (TorrentStates.isDone(item.status)) {
			if (item.sequential) {
				showProgressOnly();
			}
		} else if (item.readOnly) {
			hideProgress();
		} else if (1002 == item.status || 1003 == item.status) {
			this.iconView.setEnabled(false);
			this.retryView.setVisibility(View.VISIBLE);
			this.progressBar.setProgressDrawable(this.progressDisabledDrawable);
		}
		updateStatus();
	}
}
