/*
 * Adapts a Google Mobile Ads interstitial to the AdBase state machine. load() requests an ad and
 * moves to LOADING; the load callback stores the ad as READY or clears it as FAILED, and the
 * full-screen callback then reports SHOWN on impression, DISMISSED on close and FAILED when
 * showing fails. show() only starts display on the UI thread while the ad is READY and the
 * activity is alive.
 */
package torrent.safe.watch.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;

import torrent.safe.watch.components.StateHolder;
import torrent.safe.watch.async.TaskRunner;

final class InterstitialAd extends AdBase {
    Context context;
    String adUnitId;
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitial;

    InterstitialAd(Context context, String adUnitId, boolean preload, long timeoutMs) {
        super(preload, timeoutMs);
        this.context = context;
        this.adUnitId = adUnitId;

        // With preload, IDLE is set through TaskRunner on the main-thread scheduler rather than
        // directly in the constructor.
        if (preload)
            TaskRunner.post(this::markReady, AndroidSchedulers.mainThread());
        else
            setState(AdBase.State.IDLE);
    }

    /**
     * Re-checks on the UI thread because the activity or state may change between show() and this
     * run; if it can no longer show, DISMISSED lets the manager finish its dismissal path.
     */
    private void showInterstitial(Activity act) {
        if (act.isFinishing() || interstitial == null || getState() != AdBase.State.READY)
            setState(AdBase.State.DISMISSED);
        else
            interstitial.show(act);
    }

    private void markReady() {
        setState(AdBase.State.IDLE);
    }

    @Override
    public void load() {
        // A call while LOADING is ignored, so repeated load() requests do not start parallel
        // loads; LOADING is set right after the request is issued.
        if (getState() != AdBase.State.LOADING) {
            com.google.android.gms.ads.interstitial.InterstitialAd.load(
                    context,
                    adUnitId,
                    new AdRequest.Builder().build(),
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                            // The ad is stored before READY is set, so a listener that calls
                            // show() on READY finds it.
                            interstitial = ad;
                            setState(AdBase.State.READY);

                            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    setState(AdBase.State.DISMISSED);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    setState(AdBase.State.FAILED);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent();
                                }

                                // SHOWN is raised on the impression rather than on
                                // onAdShowedFullScreenContent, which only calls through.
                                @Override
                                public void onAdImpression() {
                                    super.onAdImpression();
                                    setState(AdBase.State.SHOWN);
                                }

                                @Override
                                public void onAdClicked() {
                                    super.onAdClicked();
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            // Clearing the ad keeps show() from displaying an earlier one after a
                            // failed reload.
                            interstitial = null;
                            setState(AdBase.State.FAILED);
                        }
                    }
            );

            setState(AdBase.State.LOADING);
        }
    }

    @Override
    public void show(StateHolder<Activity> holder) {
        Activity activity = holder.getCurrent();

        // Unlike RewardedAd, a show() that cannot proceed changes no state, so a listener waiting
        // for DISMISSED or FAILED hears nothing.
        if (interstitial != null && activity != null && !activity.isFinishing() && getState() == AdBase.State.READY)
            activity.runOnUiThread(() -> showInterstitial(activity));
    }

    @Override
    public void destroy() {
    }
}
