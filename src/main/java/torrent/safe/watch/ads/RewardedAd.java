/*
 * Adapts a Google Mobile Ads app-open ad to the AdBase states used for rewarded requests. load()
 * reuses a held ad loaded within four hours, otherwise starts one request at a time through
 * RewardedLoadCallback, which stores the ad and clears loadCallback when done. Once a shown ad is
 * dismissed it is dropped and the next one is requested straight away.
 */
package torrent.safe.watch.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import io.reactivex.android.schedulers.AndroidSchedulers;

import torrent.safe.watch.components.StateHolder;
import torrent.safe.watch.async.TaskRunner;

final class RewardedAd extends AdBase {
    Context context;
    String adUnitId;
    long lastLoadTime;
    RewardedLoadCallback loadCallback;
    private AppOpenAd rewardedAd;
    /**
     * Attached to each ad in setRewardedAd; a failed show also reports DISMISSED but keeps the ad
     * for a later attempt.
     */
    private FullScreenContentCallback rewardedCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            setState(State.DISMISSED);
            rewardedAd = null;
            // The reload sets loadCallback without changing state, so the ad stays DISMISSED until
            // the callback reports READY or FAILED, and load() meanwhile starts nothing new.
            loadRewarded();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            setState(State.DISMISSED);
        }

        @Override
        public void onAdShowedFullScreenContent() {
            setState(State.SHOWN);

        }
    };

    RewardedAd(Context context, String adUnitId, boolean preload, long timeoutMs) {
        // The timeout is raised to at least 10000 ms: 3000 becomes 10000, while 15000 stays.
        super(preload, Math.max(timeoutMs, 10000));
        this.context = context;
        this.adUnitId = adUnitId;
        this.rewardedAd = null;

        if (preload)
            TaskRunner.post(this::markReady, AndroidSchedulers.mainThread());
        else
            setState(State.IDLE);
    }

    private void showRewarded(Activity act) {
        if (act.isFinishing() || rewardedAd == null)
            setState(State.DISMISSED);
        else
            rewardedAd.show(act);
    }

    void setRewardedAd(AppOpenAd rewardedAd) {
        this.rewardedAd = rewardedAd;
        rewardedAd.setFullScreenContentCallback(rewardedCallback);
    }

    // True while the loaded ad is younger than four hours.
    private boolean isExpired() {
        return (System.currentTimeMillis() - lastLoadTime) < 4 * 3600 * 1000;
    }

    private void loadRewarded() {
        AppOpenAd.load(
                context,
                adUnitId,
                new AdRequest.Builder().build(),
                loadCallback = new RewardedLoadCallback(RewardedAd.this)
        );
    }

    private void markReady() {
        setState(State.IDLE);
    }

    @Override
    public void load() {
        if (isReady())
            setState(State.READY);
        else {
            // A pending request is marked by a non-null loadCallback; while it exists load()
            // changes nothing.
            if (loadCallback == null) {
                loadRewarded();

                setState(State.LOADING);
            }
        }
    }

    @Override
    public void show(StateHolder<Activity> holder) {
        Activity activity = holder.getCurrent();

        // Any case that cannot show reports DISMISSED at once, so the caller's flow still ends.
        if (activity == null || activity.isFinishing() || rewardedAd == null)
            setState(State.DISMISSED);
        else
            activity.runOnUiThread(() -> showRewarded(activity));
    }

    @Override
    public void destroy() {
    }

    public boolean isReady() {
        return rewardedAd != null && isExpired();
    }
}
