/*
 * Keeps one interstitial ad in static fields shared by every caller in the process.
 * loadInterstitial records whether ads are enabled and starts a request. The load callback stores
 * the ready ad and attaches full-screen callbacks that log events and request a new ad after a
 * dismissal or a failed show. showInterstitial displays the stored ad on a live activity.
 */
package torrent.safe.watch.ui.lite;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import torrent.safe.watch.event.EventLogger;

class InterstitialHelper {
    /**
     * The ad ready to show. It is null until a load succeeds, and it is cleared when ads are
     * disabled, when a new load starts and when a load fails.
     */
    private static InterstitialAd interstitialAd;
    private static String adUnitId;
    /**
     * Set when a request starts and cleared in onAdLoaded; while it is true, showInterstitial
     * shows nothing.
     */
    private static boolean adLoading;
    /**
     * The enabled flag from the last loadInterstitial call; an ad that arrives after ads were
     * disabled is discarded.
     */
    private static boolean adsEnabled;

    public static void showInterstitial(Activity activity) {
        if (interstitialAd == null || adLoading) {
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        interstitialAd.show(activity);
    }

    /**
     * A disabled call drops the stored ad at once. An empty unit id returns before anything else
     * changes, so the current ad stays. Each enabled call discards the stored ad and starts a new
     * request, so repeated calls replace the ad rather than queue more.
     */
    public static void loadInterstitial(Context context, String unitId, boolean enabled) {
        adsEnabled = enabled;
        if (!enabled) {
            interstitialAd = null;
            return;
        }
        if (TextUtils.isEmpty(unitId)) return;
        interstitialAd = null;
        adUnitId = unitId;
        requestAd(context);
    }

    private static void requestAd(final Context context) {
        fetchAd(context);
    }

    /**
     * Requests one ad for the stored unit id. The context is kept by the callbacks and reused for
     * logging and for follow-up requests.
     */
    private static void fetchAd(final Context context) {
        if (!adLoading) {
            adLoading = true;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, adUnitId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // Ads may have been disabled while the request was running; the new ad is
                        // dropped, but the loading flag is still cleared.
                        if (!adsEnabled) {
                            adLoading = false;
                            return;
                        }
                        interstitialAd = ad;
                        adLoading = false;
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                EventLogger.logInterstitialDismissed(context);
                                if (adsEnabled) {
                                    // Requests the next ad after this one closes, but only while
                                    // ads are still enabled.
                                    fetchAd(context);
                                }
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                EventLogger.logInterstitialShown(context);
                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                                EventLogger.logInterstitialImpression(context);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                EventLogger.logInterstitialShowFailed(context);
                                // Requests a replacement after a failed show; this path does not
                                // check adsEnabled.
                                fetchAd(context);
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                });
    }
}
