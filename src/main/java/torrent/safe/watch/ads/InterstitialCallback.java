/*
 * Records the result of a rewarded ad load on its InterstitialSlot: READY with the loaded ad, or
 * FAILED with none.
 */
package torrent.safe.watch.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

class InterstitialCallback extends RewardedAdLoadCallback {
    private InterstitialSlot slot;

    InterstitialCallback(InterstitialSlot slot) {
        this.slot = slot;
    }

    @Override
    public void onAdLoaded(RewardedAd interstitialAd) {
        slot.setState(AdBase.State.READY);
        slot.interstitial = interstitialAd;
        // Clearing callback lets InterstitialSlot.load start another request.
        slot.callback = null;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        slot.setState(AdBase.State.FAILED);
        slot.interstitial = null;
        slot.callback = null;
    }
}
