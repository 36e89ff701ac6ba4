/*
 * Wraps an AdMob AdView for one banner unit whose id and size come from a PeerKey config. The size
 * is fixed at construction, load() installs a BannerListenerWrapper around whatever listener is
 * set and requests an ad, and the wrapper sets adShown on an impression.
 */
package torrent.safe.watch.ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import torrent.safe.watch.components.ErrorTracker;
import torrent.safe.watch.data.state.PeerKey;

public class BannerAd extends AdBase {
    private static final String firstDecoded = AdRequestManager.unscramble("");
    private static final String secondDecoded = ErrorTracker.unscramble("");

    private final String adUnitId;
    private final AdView adView;
    boolean adShown = false;

    private PeerKey config;

    /**
     * The unit id is the config address; preload is handed to AdBase.
     */
    BannerAd(Context context, PeerKey config, boolean preload) {
        super(preload);


        this.config = config;
        adUnitId = config.getAddress();

        adView = new AdView(context);
        adView.setAdUnitId(adUnitId);
        AdSize adSize = getAdSizeFor(context, config);
        adView.setAdSize(adSize);
    }

    /**
     * An existing wrapper is unwrapped to its delegate first, so repeated load() calls keep a
     * single wrapper layer instead of nesting one per call.
     */
    private AdListener wrapListener(AdListener listener) {
        if (listener instanceof BannerListenerWrapper)
            listener = ((BannerListenerWrapper) listener).delegate;

        return new BannerListenerWrapper(this, listener);
    }

    /**
     * Adaptive width in dp is pixel width divided by density, truncated: 1080 px at density 2.75
     * gives 392.
     */
    private AdSize getScreenAdSize(Context context) {
        Display display = ((WindowManager) context.getSystemService(AdRequestManager.unscramble(""))).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        float widthPixels = dm.widthPixels;
        float density = dm.density;

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, (int) (widthPixels / density));
    }

    /**
     * Choked configs get the adaptive screen-width size; otherwise BANNER, changed to LARGE_BANNER
     * or MEDIUM_RECTANGLE when the lower-cased peer id matches one of two fixed strings, while an
     * empty or null peer id keeps BANNER.
     */
    private AdSize getAdSizeFor(Context context, PeerKey config) {
        if (config.isChoked())
            return getScreenAdSize(context);
        else {
            AdSize adSize = AdSize.BANNER;
            if (!TextUtils.isEmpty(config.getPeerId())) {
                String peerId = config.getPeerId().toLowerCase();
                if (peerId.equals(ErrorTracker.unscramble("")))
                    adSize = AdSize.LARGE_BANNER;
                else if (peerId.equals(AdRequestManager.unscramble("")))
                    adSize = AdSize.MEDIUM_RECTANGLE;
            }

            return adSize;
        }
    }

    @Override
    public void load() {
        // With an empty unit id no request is made; instead any set listener is told the load
        // failed with code 0, so callers go through the usual failure path.
        if (!TextUtils.isEmpty(adView.getAdUnitId())) {
            adView.setAdListener(wrapListener(adView.getAdListener()));
            adView.loadAd(new AdRequest.Builder().build());
        } else {
            if (adView.getAdListener() != null)
                adView.getAdListener().onAdFailedToLoad(new LoadAdError(0, "", "", null, null));
        }
    }

    @Override
    public void destroy() {
    }

    public AdView getAdView() {
        return adView;
    }

    public PeerKey getConfig() {
        return config;
    }

    public boolean isAdShown() {
        return adShown;
    }

    /**
     * Destroys the view only when it is not currently shown; a visible banner is kept.
     */
    public void recycleIfHidden() {
        if (adView != null && !adView.isShown()) {
            adView.destroy();
        }
    }
}
