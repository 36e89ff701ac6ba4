/*
 * Binds the fragment's view fields by looking up each required child view by id and casting it to
 * its expected type, and clears them again on unbind. The constructor must run on the inflated
 * layout, since Utils.findRequiredViewAsType throws when an id is missing or the view has another
 * type. unbind may be called only once: a second call finds the fragment reference already cleared
 * and throws IllegalStateException.
 */
package torrent.safe.watch.ui.downloads_list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import torrent.safe.watch.R;
import torrent.safe.watch.data.torrent_downloader.fetch.DownloadStateUpdater;
import torrent.safe.watch.event.StringCipher;
import torrent.safe.watch.ui.OverlayBannerAdLayout;

public final class DownloadsListFragment_ViewBinding implements Unbinder {
  private DownloadsListFragment fragment;

  /**
   * The third argument of each lookup is the description that the error message uses when the view
   * is missing or has the wrong type.
   */
  public DownloadsListFragment_ViewBinding(DownloadsListFragment fragment, View view) {
    this.fragment = fragment;

    fragment.emptyView = Utils.findRequiredViewAsType(view, R.id.empty_view, StringCipher.decipher((Object) ""), TextView.class);
    fragment.upSpeed = Utils.findRequiredViewAsType(view, R.id.tv_upload_speed, DownloadStateUpdater.decode(""), TextView.class);
    fragment.downSpeed = Utils.findRequiredViewAsType(view, R.id.tv_download_speed, StringCipher.decipher((Object) ""), TextView.class);
    fragment.downloadsHolder = Utils.findRequiredViewAsType(view, R.id.downloads_holder, DownloadStateUpdater.decode(""), ViewGroup.class);
    fragment.moviesHolder = Utils.findRequiredViewAsType(view, R.id.movies_holder, StringCipher.decipher((Object) ""), ViewGroup.class);
    fragment.keepWatchingHolder = Utils.findRequiredViewAsType(view, R.id.keep_watching_holder, DownloadStateUpdater.decode(""), ViewGroup.class);
    fragment.tvShowHolder = Utils.findRequiredViewAsType(view, R.id.tv_show_group, StringCipher.decipher((Object) ""), ViewGroup.class);
    fragment.musicHolder = Utils.findRequiredViewAsType(view, R.id.music_holder, DownloadStateUpdater.decode(""), ViewGroup.class);
    fragment.otherHolder = Utils.findRequiredViewAsType(view, R.id.other_holder, StringCipher.decipher((Object) ""), ViewGroup.class);
    fragment.innerAdLayout = Utils.findRequiredViewAsType(view, R.id.inner_ad_layout, DownloadStateUpdater.decode(""), OverlayBannerAdLayout.class);
  }

  @Override
  public void unbind() {
    DownloadsListFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException(DownloadStateUpdater.decodeString(""));
    // The reference is dropped first, so the binding no longer holds the fragment. The fragment's
    // view fields are then nulled so that it stops referring to the old view tree.
    this.fragment = null;

    fragment.emptyView = null;
    fragment.upSpeed = null;
    fragment.downSpeed = null;
    fragment.downloadsHolder = null;
    fragment.moviesHolder = null;
    fragment.keepWatchingHolder = null;
    fragment.tvShowHolder = null;
    fragment.musicHolder = null;
    fragment.otherHolder = null;
    fragment.innerAdLayout = null;
  }
}
