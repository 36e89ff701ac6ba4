/*
 * Connects NetworkErrorDialog's no and yes buttons to its dismissClick and yesClick methods
 * through debouncing click listeners. Each button is kept in a field so that unbind can remove its
 * listener. Binding happens once, in the constructor; unbind reverses it and may be called only
 * once.
 */
package torrent.safe.watch.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import torrent.safe.watch.R;
import torrent.safe.watch.binding.TrackerListBinder;

public class NetworkErrorDialog_ViewBinding implements Unbinder {
  private NetworkErrorDialog target;

  private View noButton;

  private View yesButton;

  public NetworkErrorDialog_ViewBinding(final NetworkErrorDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.network_error_no, TrackerListBinder.decode(""));
    noButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissClick();
      }
    });
    // The yes button is looked up the same way; if it is missing from the layout, construction
    // throws before the yes listener is set.
    view = Utils.findRequiredView(source, R.id.network_error_yes, ItemSelectionPresenter.unscramble((Object) ""));
    yesButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yesClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A repeated unbind throws; otherwise, removing both listeners stops the views from keeping
    // the dialog reachable.
    if (target == null) throw new IllegalStateException(TrackerListBinder.decode(""));
    target = null;

    noButton.setOnClickListener(null);
    noButton = null;
    yesButton.setOnClickListener(null);
    yesButton = null;
  }
}
