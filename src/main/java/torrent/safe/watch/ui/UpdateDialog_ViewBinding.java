/*
 * Binds the update dialog's views: two buttons, title and message, an image, a download progress
 * bar inside its frame, speed, percent, error text and an arrow. No click listeners are attached
 * here, so any click handling lies outside this binding. unbind only drops the eleven references.
 */
package torrent.safe.watch.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import torrent.safe.watch.R;
import torrent.safe.watch.data.torrent_downloader.fetch.DownloadStateUpdater;
import torrent.safe.watch.startup.AdPresenter;

public class UpdateDialog_ViewBinding implements Unbinder {
  private UpdateDialog target;

  public UpdateDialog_ViewBinding(UpdateDialog target, View source) {
    this.target = target;

    target.updateButton = Utils.findRequiredViewAsType(source, R.id.btn_update, AdPresenter.decodeText(""), Button.class);
    // laterButton is bound as a TextView, not a Button, so the view for tv_later only needs to be
    // a TextView or a subclass.
    target.laterButton = Utils.findRequiredViewAsType(source, R.id.tv_later, DownloadStateUpdater.decodeString(""), TextView.class);
    target.updateTitle = Utils.findRequiredViewAsType(source, R.id.update_title, AdPresenter.decodeText(""), TextView.class);
    target.updateMessage = Utils.findRequiredViewAsType(source, R.id.update_message, DownloadStateUpdater.decodeString(""), TextView.class);
    target.updateImage = Utils.findRequiredViewAsType(source, R.id.update_image, AdPresenter.decodeText(""), ImageView.class);
    // progressBar must be a ProgressBar and progressLayout a FrameLayout in the layout, or the
    // cast check throws IllegalStateException while the dialog is being bound.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.update_pb_download, DownloadStateUpdater.decodeString(""), ProgressBar.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.update_progress_layout, AdPresenter.decodeText(""), FrameLayout.class);
    target.updateSpeed = Utils.findRequiredViewAsType(source, R.id.update_speed, DownloadStateUpdater.decodeString(""), TextView.class);
    target.updatePercent = Utils.findRequiredViewAsType(source, R.id.update_percent, AdPresenter.decodeText(""), TextView.class);
    target.errorMsg = Utils.findRequiredViewAsType(source, R.id.update_error_msg, DownloadStateUpdater.decodeString(""), TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.update_arrow, AdPresenter.decodeText(""), ImageView.class);
  }

  @Override
  public void unbind() {
    UpdateDialog target = this.target;
    // Throws if the dialog was already unbound, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException(DownloadStateUpdater.decodeString(""));
    this.target = null;

    target.updateButton = null;
    target.laterButton = null;
    target.updateTitle = null;
    target.updateMessage = null;
    target.updateImage = null;
    target.progressBar = null;
    target.progressLayout = null;
    target.updateSpeed = null;
    target.updatePercent = null;
    target.errorMsg = null;
    target.arrow = null;
  }
}
