/*
 * Wraps one rewarded ad unit. load requests an ad through the Google Mobile Ads SDK,
 * InterstitialCallback stores the result, and show displays it on the current activity's UI
 * thread. State goes to LOADING, then READY or FAILED, and later SHOWN, REWARDED or CLOSED as the
 * SDK reports full-screen events and the earned reward.
 */
package torrent.safe.watch.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import torrent.safe.watch.components.StateHolder;

public class InterstitialSlot extends AdBase {
    private final Context appContext;
    private final String adUnitId;
    RewardedAd interstitial;
    RewardedAdLoadCallback callback;
    /**
     * Moves the slot to SHOWN on display and CLOSED on dismissal or show failure.
     */
    private FullScreenContentCallback contentListener = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            setState(State.CLOSED);
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            setState(State.CLOSED);
            // The ad that failed to show is discarded, so a new load is needed before another
            // show.
            interstitial = null;
        }

        @Override
        public void onAdShowedFullScreenContent() {
            setState(State.SHOWN);
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
        }

        @Override
        public void onAdClicked() {
            super.onAdClicked();
        }
    };

    InterstitialSlot(Context context, String adUnitId, long intervalEnd) {
        // The interval passed to AdBase is at least 10000: intervalEnd 3000 becomes 10000, while
        // 20000 stays 20000.
        super(false, Math.max(intervalEnd, 10000L));
        this.appContext = context;
        this.adUnitId = adUnitId;
        this.interstitial = null;
    }

    private void showInterstitial(Activity activity) {
        // The reward listener sets REWARDED once the user earns the reward.
        interstitial.show(activity, this::onReward);
    }

    private void onReward(RewardItem reward) {
        setState(State.REWARDED);
    }

    @Override
    public void load() {
        // A non-null callback means a request is still in flight; InterstitialCallback clears it
        // on success or failure.
        if (callback != null) {
            return;
        }
        if (getState() == State.LOADING) {
            return;
        }
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        RewardedAd.load(appContext, adUnitId, adRequest, callback = new InterstitialCallback(this));
        setState(State.LOADING);
    }

    @Override
    public void show(StateHolder<Activity> holder) {
        Activity activity = holder.getCurrent();
        // A missing or finishing activity skips the show and leaves the state unchanged, so the
        // slot can be shown later.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The content callback is attached before showing so that display, dismissal and show
        // failure update the state.
        this.interstitial.setFullScreenContentCallback(contentListener);
        activity.runOnUiThread(() -> showInterstitial(activity));
    }

    @Override
    public void destroy() {

    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
