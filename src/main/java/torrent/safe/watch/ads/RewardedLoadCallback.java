/*
 * Receives the app-open load result for one RewardedAd and updates its ad, state, pending-request
 * marker and load time.
 */
package torrent.safe.watch.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

class RewardedLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    private RewardedAd owner;

    RewardedLoadCallback(RewardedAd rewardedAd) {
        owner = rewardedAd;
    }

    @Override
    public void onAdLoaded(AppOpenAd rewarded) {
        // The ad and its full-screen callback are in place before READY is announced, so a
        // listener that shows on READY has it; clearing loadCallback lets the next load() request
        // again.
        owner.setRewardedAd(rewarded);
        owner.setState(AdBase.State.READY);
        owner.loadCallback = null;
        owner.lastLoadTime = System.currentTimeMillis();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        owner.setState(AdBase.State.FAILED);
        owner.loadCallback = null;
    }
}
