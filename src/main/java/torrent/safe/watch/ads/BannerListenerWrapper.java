/*
 * Forwards each of the six AdListener callbacks it overrides to an optional delegate, skipping a
 * null one, and on an impression also marks the owning BannerAd as shown.
 */
package torrent.safe.watch.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

class BannerListenerWrapper extends AdListener {
    AdListener delegate;

    final BannerAd owner;

    public BannerListenerWrapper(BannerAd adView, AdListener delegate) {
        this.owner = adView;
        this.delegate = delegate;
    }

    @Override
    public void onAdClicked() {
        if (delegate != null)
            delegate.onAdClicked();
    }

    @Override
    public void onAdClosed() {
        if (delegate != null)
            delegate.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        if (delegate != null)
            delegate.onAdFailedToLoad(error);
    }

    @Override
    public void onAdImpression() {
        // Set before forwarding, so a delegate reacting to the impression already sees isAdShown()
        // as true, and it is set even without a delegate.
        owner.adShown = true;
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
