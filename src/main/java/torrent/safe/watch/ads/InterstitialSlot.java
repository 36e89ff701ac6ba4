package torrent.safe.watch.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import torrent.safe.watch.components.StateHolder;

public class InterstitialSlot extends AdBase {
    private final Context appContext;
    private final String adUnitId;
    com.google.android.gms.ads.k.c_2 interstitial;
    com.google.android.gms.ads.k.d_2 callback;
    private FullScreenContentCallback contentListener = new FullScreenContentCallback() {
        @Override
        public void a() {
            setState(AdState.CLOSED);
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            setState(AdState.CLOSED);
            // The stored ad is dropped after a failed show, so it cannot be shown twice.
            interstitial = null;
        }

        @Override
        public void b() {
            setState(AdState.SHOWN);
        }

        @Override
        public void c() {
            super.c();
        }

        @Override
        public void d() {
            super.d();
        }
    };

    InterstitialSlot(Context context, String adUnitId, long intervalEnd) {
        // The interval never drops below 10000, whatever the caller passes.
        super(false, Math.max(intervalEnd, 10000L));
        this.appContext = context;
        this.adUnitId = adUnitId;
        this.interstitial = null;
    }

    private void showInterstitial(Activity activity) {
        interstitial.show(activity, this::onReward);
    }

    private void onReward(com.google.android.gms.ads.k.b_2 reward) {
        setState(AdState.REWARDED);
    }

    @Override
    public void load() {
        // A pending callback means a load is in flight, so repeated calls do not stack requests.
        if (callback != null) {
            return;
        }
        if (getState() == AdState.LOADING) {
            return;
        }
        torrent.safe.watch.ads.AdRequest adRequest = new torrent.safe.watch.ads.AdRequest.Builder().a();
        // The callback is assigned before the state changes, so a re-entrant load call returns
        // early.
        com.google.android.gms.ads.k.c_2.load(appContext, adUnitId, adRequest, callback = new InterstitialCallback(this));
        setState(AdState.LOADING);
    }

    @Override
    public void show(StateHolder<Activity> holder) {
        // Show assumes a load has already succeeded; the interstitial is not checked here.
        Activity activity = holder.getValue();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        this.interstitial.setFullScreenContentCallback(contentListener);
        // The ad SDK must show from the UI thread.
        activity.runOnUiThread(() -> showInterstitial(activity));
    }

    @Override
    public void destroy() {

    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
