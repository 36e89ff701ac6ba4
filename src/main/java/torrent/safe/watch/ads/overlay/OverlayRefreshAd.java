/*
 * This show overloads the base show with a second argument rather than overriding it. Calling
 * show(queue) on this class still only places the banner and does not reload it.
 */
package torrent.safe.watch.ads.overlay;

import torrent.safe.watch.ads.BannerAd;
import torrent.safe.watch.ui.ActivityTaskQueue;
import torrent.safe.watch.ui.OverlayBannerAdLayout;

/** An overlay banner that loads a new ad each time it is put on screen again (the player's action banner). */
public class OverlayRefreshAd extends OverlayAd {

    OverlayRefreshAd(OverlayBannerAdLayout layout, BannerAd banner, OverlayCallbacks callbacks) {
        super(layout, banner, callbacks);
    }

    public static OverlayRefreshAd attach(OverlayBannerAdLayout layout, String adUnit, BannerAd banner, OverlayCallbacks callbacks) {
        return new OverlayRefreshAd(layout, banner, callbacks);
    }

    // openedAt: when the screen was opened.
    public void show(ActivityTaskQueue queue, long openedAt) {
        if (banner != null && layout != null) {
            queue.runWhenResumed(() -> {
                // place runs first, so the new request is made for a view that already sits in the
                // layout and has the close wrapper.
                place();
                banner.load();
            });
        }
    }
}
