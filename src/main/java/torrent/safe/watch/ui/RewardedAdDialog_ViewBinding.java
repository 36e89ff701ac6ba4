/*
 * Binds the rewarded-ad dialog's timer views and its two tappable views, routing taps on the
 * watch-ad button and the remove-ads row to the dialog's handlers. The two clickable views are
 * kept in this binding so that unbind can remove their listeners after clearing the dialog's
 * fields.
 */
package torrent.safe.watch.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import torrent.safe.watch.R;
import torrent.safe.watch.data.torrent_downloader.fetch.ResourceLookup;
import torrent.safe.watch.binding.BooleanFlagBinder;
import torrent.safe.watch.ui.widget.TimerArcView;

public class RewardedAdDialog_ViewBinding implements Unbinder {
  private RewardedAdDialog target;

  /**
   * Kept so unbind can detach the listener. The listener holds the dialog, so leaving it set would
   * keep the dialog reachable from the view.
   */
  private View watchAdView;

  private View removeAdsView;

  public RewardedAdDialog_ViewBinding(RewardedAdDialog target, View source) {
    this.target = target;

    target.adTimer = Utils.findRequiredViewAsType(source, R.id.ad_timer, BooleanFlagBinder.decode(""), TextView.class);
    target.timerArcView = Utils.findRequiredViewAsType(source, R.id.timer_arc_view, ResourceLookup.decode(""), TimerArcView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_watch_ad, BooleanFlagBinder.decode(""));
    target.watchAd = Utils.castView(view, R.id.btn_watch_ad, ResourceLookup.decode(""), Button.class);
    watchAdView = view;
    // The debouncing listener drops taps that arrive before it re-enables, so a quick double tap
    // does not call onClickBtnWatchAd twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickBtnWatchAd();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_remove_ads, BooleanFlagBinder.decode(""));
    target.removeAds = Utils.castView(view, R.id.ll_remove_ads, ResourceLookup.decode(""), LinearLayout.class);
    removeAdsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickRemoveAds();
      }
    });
  }

  @Override
  public void unbind() {
    RewardedAdDialog target = this.target;
    if (target == null) throw new IllegalStateException(BooleanFlagBinder.decode(""));
    this.target = null;

    target.adTimer = null;
    target.timerArcView = null;
    target.watchAd = null;
    target.removeAds = null;

    // Listeners are removed after the dialog's fields are cleared; the view references are still
    // usable because they live in this binding, not on the dialog.
    watchAdView.setOnClickListener(null);
    watchAdView = null;
    removeAdsView.setOnClickListener(null);
    removeAdsView = null;
  }
}
