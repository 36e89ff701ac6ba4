/*
 * Gates and drives full-screen ads: per-unit config maps decide whether a rewarded or interstitial
 * request may proceed, the AdProvider supplies the ad object, and a state listener then steps it
 * through loading, showing and closing. The manager holds at most one current rewarded and one
 * current interstitial; a new request is ignored while the current one is SHOWN and otherwise
 * detaches it first. Close times feed the interval checks, and until a config map is set every
 * request of that kind is refused.
 */
package torrent.safe.watch.ads;

import android.app.Activity;

import io.reactivex.subjects.Subject;

import java.util.Map;

import torrent.safe.watch.components.Action;
import torrent.safe.watch.components.StateHolder;
import torrent.safe.watch.data.state.FileProgress;
import torrent.safe.watch.data.state.PeerKey;
import torrent.safe.watch.data.state.SwarmStats;
import torrent.safe.watch.playback.NetworkMonitor;

public final class AdRequestManager {
    private final AdProvider bannerFactory;
    private long minIntervalMs = 0;
    private Map<String, FileProgress> rewardedConfigs;
    private Map<String, SwarmStats> interstitialConfigs;
    private Map<String, PeerKey> bannerConfigs;
    /**
     * Fallback interval used when a config gives no positive interval of its own; it is zero until
     * setDefaultInterval, and zero means the fallback never blocks.
     */
    private long defaultIntervalMs;
    private long lastRewardedShownTime;
    private long lastInterstitialShownTime;

    private NetworkMonitor networkMonitor;
    private AdBase currentRewarded;
    private AdBase currentInterstitial;

    public AdRequestManager(AdProvider bannerFactory, NetworkMonitor networkMonitor) {
        this.bannerFactory = bannerFactory;
        this.networkMonitor = networkMonitor;
    }

    // Characters are XORed with 0x79 and 0x32 in turn, starting from the last one.
    public static String unscramble(Object load) {
        // A non-String argument fails with ClassCastException. Pairs are taken from the end, so
        // for length 3 indices 2, 1, 0 use 0x79, 0x32, 0x79, and for length 2 indices 1, 0 use
        // 0x79, 0x32.
        String s = (String) load;
        int length = s.length();
        char[] ca = new char[length];
        int i = length - 1;
        while (i >= 0) {
            ca[i] = (char) (s.charAt(i) ^ 0x79);
            if (--i < 0)
                break;
            ca[i] = (char) (s.charAt(i) ^ 0x32);
            i--;
        }
        return new String((ca));
    }

    private void release(AdBase ad, AdHost adOwner) {
        // Detaching the listener first keeps later state changes of a replaced or finished ad from
        // reaching the handlers below.
        ad.setStateListener(null);

        if (adOwner != null)
            adOwner.dismissLoading();
    }

    /**
     * adOwner may be null, in which case the activity captured at request time is wrapped for
     * show(); states without a case, such as IDLE or DISMISSED, are ignored.
     */
    private void onRewardedStateChanged(AdHost adOwner, Activity activity, Subject<AdBase.State> resultEvent, AdBase ad) {
        switch (ad.getState()) {
            case LOADING:
                if (adOwner != null)
                    adOwner.showLoading();
                break;
            case SHOWN:
                if (resultEvent != null)
                    resultEvent.onNext(AdBase.State.SHOWN);
                break;
            case READY:
                if (adOwner != null) {
                    adOwner.dismissLoading();
                    ad.show(adOwner.getActivityHolder());
                } else
                    ad.show(new StateHolder<>(activity));
                break;
            case CLOSED:
                release(ad, adOwner);
                if (resultEvent != null)
                    resultEvent.onNext(AdBase.State.CLOSED);

                // Closing and cancelling restart the rewarded interval; FAILED does not, so a
                // retry after a failure is not throttled.
                lastRewardedShownTime = System.currentTimeMillis();
                currentRewarded = null;
                break;
            case CANCELLED:
                ad.setStateListener(null);
                if (resultEvent != null)
                    resultEvent.onNext(AdBase.State.CANCELLED);

                lastRewardedShownTime = System.currentTimeMillis();
                currentRewarded = null;
                break;
            case FAILED:
                release(ad, adOwner);

                if (resultEvent != null)
                    resultEvent.onNext(AdBase.State.FAILED);

                currentRewarded = null;
                break;
        }
    }

    /**
     * Reports only completion: onFinished runs on both dismissal and failure, so the caller
     * continues either way.
     */
    private void onInterstitialStateChanged(AdHost adOwner, Action onFinished, AdBase ad) {
        switch (ad.getState()) {
            case LOADING:
                if (adOwner != null)
                    adOwner.showLoading();
                break;
            case READY:
                // Without a host a ready interstitial is destroyed instead of shown, and
                // onFinished is not run on that branch.
                if (adOwner != null) {
                    adOwner.dismissLoading();
                    ad.show(adOwner.getActivityHolder());
                } else
                    ad.destroy();
                break;
            case DISMISSED:
                release(ad, adOwner);

                // currentInterstitial is tested before it is cleared below; when the provider
                // supplied a RewardedAd, the host's activity holder is set again to its latest
                // value.
                if (currentInterstitial instanceof RewardedAd) {
                    if (adOwner != null)
                        adOwner.getActivityHolder().setValue(adOwner.getActivityHolder().latest());
                }

                if (onFinished != null)
                    onFinished.run();

                lastInterstitialShownTime = System.currentTimeMillis();
                currentInterstitial = null;
                break;
            case FAILED:
                release(ad, adOwner);

                if (onFinished != null)
                    onFinished.run();

                currentInterstitial = null;
                break;
        }
    }

    /**
     * Offline is always blocked. An active config is never throttled; otherwise the interval is
     * the config size when positive, else defaultIntervalMs. Example: size 0, default 60000, last
     * dismissal 30000 ms ago gives 30000 < 60000, so blocked.
     */
    private boolean isInterstitialBlocked(SwarmStats stats) {
        if (!networkMonitor.isConnected())
            return true;

        return !stats.isActive() &&
                System.currentTimeMillis() - lastInterstitialShownTime < (stats.getSize() > 0 ? stats.getSize() : defaultIntervalMs);
    }

    /**
     * Blocked when offline, when the interval since the last close has not passed (config position
     * if positive, else defaultIntervalMs), or when the config length exceeds adInterval. Example:
     * position 0, default 120000, 200000 ms since close passes, but length 5000 with adInterval
     * 3000 still blocks.
     */
    private boolean isRewardedBlocked(FileProgress fileStatus, long adInterval) {
        if (!networkMonitor.isConnected())
            return true;

        if (System.currentTimeMillis() - lastRewardedShownTime < (fileStatus.getPosition() > 0 ? fileStatus.getPosition() : defaultIntervalMs))
            return true;

        return fileStatus.getLength() > adInterval;
    }

    /**
     * Returns a provider banner only when a config exists for the unit and is snubbed; otherwise
     * null, including before setBannerConfigs, so callers must handle null.
     */
    public BannerAd loadBanner(String bannerAdUnitId) {
        PeerKey config = null;
        if (bannerConfigs != null)
            config = bannerConfigs.get(bannerAdUnitId);

        if (config != null && config.isSnubbed())
            return bannerFactory.getBanner(bannerAdUnitId);

        return null;
    }

    public void setMinInterval(long value) {
        minIntervalMs = value;
    }

    void loadRewarded(Activity activity, String unitId, AdHost adOwner, Subject<AdBase.State> resultEvent, long adInterval) {
        // A SHOWN ad is left alone and the new request is dropped without any event; any other
        // current ad is detached and replaced.
        if (currentRewarded != null) {
            if (AdBase.State.SHOWN == currentRewarded.getState())
                return;

            release(currentRewarded, adOwner);
            currentRewarded = null;
        }

        FileProgress config = null;
        if (rewardedConfigs != null)
            config = rewardedConfigs.get(unitId);
        if (config == null || !config.isFinished() || isRewardedBlocked(config, adInterval)) {
            if (resultEvent != null)
                resultEvent.onNext(AdBase.State.NOT_AVAILABLE);

            return;
        }

        currentRewarded = bannerFactory.getRewardedAd(unitId);
        if (currentRewarded == null) {
            if (resultEvent != null)
                resultEvent.onNext(AdBase.State.NOT_AVAILABLE);

            return;
        }

        // The listener is attached before the switch so that states raised by load() or show()
        // below reach onRewardedStateChanged.
        currentRewarded.setStateListener(ad -> onRewardedStateChanged(adOwner, activity, resultEvent, ad));

        // The provider may return an ad already in progress: idle, failed or dismissed ads load
        // again, a loading ad only shows the host spinner, a ready ad is shown at once, and other
        // states do nothing.
        switch (currentRewarded.getState()) {
            case IDLE:
            case FAILED:
            case DISMISSED:
                currentRewarded.load();
                break;
            case LOADING:
                if (adOwner != null)
                    adOwner.showLoading();
                break;
            case READY:
                if (adOwner != null) {
                    adOwner.dismissLoading();
                    currentRewarded.show(adOwner.getActivityHolder());
                } else
                    currentRewarded.show(new StateHolder<>(activity));

                break;
        }
    }

    void loadInterstitial(String unitId, AdHost adOwner, Action onFinished) {
        if (currentInterstitial != null) {
            if (AdBase.State.SHOWN == currentInterstitial.getState())
                return;

            release(currentInterstitial, adOwner);
            currentInterstitial = null;
        }

        SwarmStats config = null;
        if (interstitialConfigs != null)
            config = interstitialConfigs.get(unitId);
        if (config == null || !config.isSeeding() || isInterstitialBlocked(config)) {
            if (onFinished != null)
                onFinished.run();

            return;
        }

        currentInterstitial = bannerFactory.getInterstitial(config.getName(), config.isComplete(), minIntervalMs);

        currentInterstitial.setStateListener(ad -> onInterstitialStateChanged(adOwner, onFinished, ad));

        // Same dispatch as the rewarded path, except a ready ad with no host is destroyed instead
        // of shown.
        switch (currentInterstitial.getState()) {
            case IDLE:
            case FAILED:
            case DISMISSED:
                currentInterstitial.load();
                break;
            case LOADING:
                if (adOwner != null)
                    adOwner.showLoading();
                break;
            case READY:
                if (adOwner != null) {
                    adOwner.dismissLoading();
                    currentInterstitial.show(adOwner.getActivityHolder());
                } else
                    currentInterstitial.destroy();

                break;
        }
    }

    public void setBannerConfigs(Map<String, PeerKey> bannerConfigMap) {
        this.bannerConfigs = bannerConfigMap;
    }

    public void setDefaultInterval(long defaultInterval) {
        this.defaultIntervalMs = defaultInterval;
    }

    public void setInterstitialConfigs(Map<String, SwarmStats> intrConfigMap) {
        this.interstitialConfigs = intrConfigMap;
    }

    public void setRewardedConfigs(Map<String, FileProgress> rewardedConfig) {
        this.rewardedConfigs = rewardedConfig;
    }
}
