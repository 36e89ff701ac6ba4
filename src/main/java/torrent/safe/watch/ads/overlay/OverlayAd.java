/*
 * Puts a BannerAd's view into a given overlay layout and reports to OverlayCallbacks. show hands
 * place to the queue's runWhenResumed. place moves the banner view into the layout and wraps the
 * view's current AdListener so that a close reaches the callbacks. Only after that does it call
 * onShown.
 */
package torrent.safe.watch.ads.overlay;

import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import torrent.safe.watch.ads.BannerAd;
import torrent.safe.watch.ui.ActivityTaskQueue;
import torrent.safe.watch.ui.OverlayBannerAdLayout;

/**
 * A banner of the ads config (AdRequestManager.loadBanner) put into a screen's overlay layout once the
 * screen is resumed; without a banner (none configured for the slot) the layout stays as it is.
 */
public class OverlayAd {
    final OverlayBannerAdLayout layout;
    final BannerAd banner;
    final OverlayCallbacks callbacks;

    OverlayAd(OverlayBannerAdLayout layout, BannerAd banner, OverlayCallbacks callbacks) {
        this.layout = layout;
        this.banner = banner;
        this.callbacks = callbacks;
    }

    public static OverlayAd attach(OverlayBannerAdLayout layout, String adUnit, BannerAd banner, OverlayCallbacks callbacks) {
        return new OverlayAd(layout, banner, callbacks);
    }

    public void show(ActivityTaskQueue queue) {
        // With no banner or no layout nothing is queued, and the callbacks never hear onShown.
        if (banner != null && layout != null) {
            queue.runWhenResumed(this::place);
        }
    }

    void place() {
        AdView view = banner.getAdView();
        ViewParent parent = view.getParent();
        // A View can have only one parent, and addView throws while it still has one, so the
        // banner is first taken out of whatever layout last held it.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        // Clears whatever the layout held, so after this step it holds just the banner view.
        layout.removeAllViews();
        layout.addView(view);
        view.setAdListener(new ClosedListener(view.getAdListener()));
        callbacks.onShown(layout);
    }

    // Passes the banner's events on and tells the callbacks when its ad is closed.
    private final class ClosedListener extends AdListener {
        private final AdListener delegate;

        ClosedListener(AdListener delegate) {
            // Unwrapping an existing ClosedListener keeps repeated place calls from stacking
            // wrappers; without it, every re-show would add one more onClosed call per close. A
            // ClosedListener of another overlay on the same banner is replaced as well, so only
            // the latest overlay hears the close.
            this.delegate = delegate instanceof ClosedListener ? ((ClosedListener) delegate).delegate : delegate;
        }

        @Override
        public void onAdClosed() {
            if (delegate != null)
                delegate.onAdClosed();
            callbacks.onClosed(layout);
        }

        @Override
        public void onAdClicked() {
            if (delegate != null)
                delegate.onAdClicked();
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            if (delegate != null)
                delegate.onAdFailedToLoad(error);
        }

        @Override
        public void onAdImpression() {
            if (delegate != null)
                delegate.onAdImpression();
        }

        @Override
        public void onAdLoaded() {
            if (delegate != null)
                delegate.onAdLoaded();
        }

        @Override
        public void onAdOpened() {
            if (delegate != null)
                delegate.onAdOpened();
        }
    }
}
