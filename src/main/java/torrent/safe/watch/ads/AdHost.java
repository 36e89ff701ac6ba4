/*
 * Exposes a loading indicator and the current activity holder to ad code.
 */
package torrent.safe.watch.ads;

import android.app.Activity;

import torrent.safe.watch.components.StateHolder;

public interface AdHost {
    void showLoading();

    StateHolder<Activity> getActivityHolder();

    void dismissLoading();
}
