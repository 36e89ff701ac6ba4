/*
 * Keeps the app's ad objects in step with the torrent details published by Broadcaster. A listener
 * waits for enabled details that carry a state, then loads ads once the consent subject allows ad
 * requests, initializing the Mobile Ads SDK first when needed. Each sync updates three maps:
 * banners keyed by tracker URL, rewarded slots keyed by file path, and interstitials keyed by
 * endpoint URI, dropping entries whose config or endpoint no longer matches. The AdProvider
 * getters build missing entries on demand from the current details.
 */
package torrent.safe.watch.ads;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.ump.ConsentInformation;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.model.TorrentDetails;
import torrent.safe.watch.data.state.ConnectionInfo;
import torrent.safe.watch.data.state.FileProgress;
import torrent.safe.watch.data.state.PeerKey;
import torrent.safe.watch.data.state.SwarmStats;
import torrent.safe.watch.data.state.TorrentState;
import torrent.safe.watch.async.TaskRunner;
import torrent.safe.watch.rx.DetailsObserver;
import torrent.safe.watch.ui.AppNavigator;

public final class AdManager implements AdProvider {
    /**
     * Banner ads by tracker URL; on sync an entry whose tracker vanished or whose PeerKey differs
     * is recycled and removed.
     */
    private final ConcurrentMap<String, BannerAd> bannerLoaders = new ConcurrentHashMap<>();
    /**
     * Interstitial or rewarded video ads by endpoint URI, filled both by syncAds and by
     * getInterstitial.
     */
    private final ConcurrentMap<String, AdBase> interstitials = new ConcurrentHashMap<>();
    /**
     * Rewarded slots by file path; a slot still IDLE, LOADING or READY is reused, any other is
     * replaced by a new load.
     */
    private ConcurrentMap<String, InterstitialSlot> rewardedAds = new ConcurrentHashMap<>();
    private final Context appContext;
    /**
     * Source of the current details read by getBanner and getRewardedAd.
     */
    private Broadcaster settings;

    public AdManager(Context context, Broadcaster settings, ConsentManager consentManager, final AppNavigator host) {
        this.appContext = context;
        this.settings = settings;
        // Consent is requested each time the navigator reports an activity.
        host.observeActivity(consentManager::requestConsent);
        // Settings are observed through TaskRunner, not directly in the constructor call.
        TaskRunner.execute(() -> observeSettings(settings, consentManager));
    }

    /**
     * Picks the variant: a path that equals the name of a complete SwarmStats entry gets a
     * RewardedAd; otherwise, including when peers is null, an InterstitialAd.
     */
    private AdBase createAd(Context context, String path, TorrentState state) {
        Map<String, SwarmStats> peers = state.getPeers();
        if (peers != null) {
            for (SwarmStats stats : peers.values()) {
                if (path.equals(stats.getName()) && stats.isComplete()) {
                    return new RewardedAd(context, path, true, state.getTotal());
                }
            }
        }
        return new InterstitialAd(context, path, true, state.getTotal());
    }

    private void syncAds(ConnectionInfo info, TorrentDetails details) {
        MobileAds.initialize(appContext);

        TorrentState state = details.getState();
        // Banners and rewarded slots are synced from the same state before the interstitial
        // endpoints.
        syncBanners(state);
        syncRewarded(state);

        AdBase target;
        if (info.getEndpoints() != null) {
            for (String uri : info.getEndpoints()) {
                // Endpoints already present keep their ad object, so a later change in peer
                // completion does not switch an existing entry between variants.
                if (!interstitials.containsKey(uri)) {
                    target = createAd(appContext, uri, state);
                    interstitials.put(uri, target);
                }
            }
            // Drop ads whose endpoint is no longer configured
            if (interstitials.size() != info.getEndpoints().length) {
                Iterator<String> iterator = interstitials.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (!Arrays.asList(info.getEndpoints()).contains(key)) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Runs after SDK initialization; the status is not inspected and a full sync follows.
     */
    private void onAdsInitialized(ConnectionInfo connection, TorrentDetails details,
            InitializationStatus status) {
        syncAds(connection, details);
    }

    /**
     * Removes banners whose tracker disappeared or whose PeerKey changed, then calls addBanner for
     * every tracker, which skips URLs still mapped, so only removed or new trackers load again.
     * With null trackers the banners are left as they are.
     */
    private void syncBanners(TorrentState state) {
        if (state.getTrackers() != null) {
            // Removing from a ConcurrentHashMap while iterating its key set is permitted and does
            // not throw.
            for (String url : bannerLoaders.keySet()) {
                if (state.getTrackers().keySet().contains(url)) {
                    if (matchesBanner(bannerLoaders.get(url), (PeerKey) state.getTrackers().get(url))) {
                        continue;
                    }
                }
                removeBanner(url);
            }
            for (String url : state.getTrackers().keySet()) {
                addBanner(state, url);
            }
        }
    }

    /**
     * Creates a banner only for an unmapped URL whose PeerKey has a non-empty address.
     */
    private void addBanner(TorrentState state, String url) {
        if (!bannerLoaders.containsKey(url)) {
            PeerKey config = state == null ? null : state.getTrackers().get(url);
            if (config != null && !TextUtils.isEmpty(config.getAddress())) {
                BannerAd bannerAdManager = new BannerAd(appContext, config, false);
                TaskRunner.executeOn(bannerAdManager::load, AndroidSchedulers.mainThread());
                // The entry is stored right after the load is scheduled on the main thread, so a
                // second call for the same URL finds it and builds nothing.
                bannerLoaders.put(url, bannerAdManager);
            }
        }
    }

    /**
     * Same shape as syncBanners: slots whose file entry vanished or whose ad unit no longer equals
     * the file's path are removed, then addRewarded runs for every file.
     */
    private void syncRewarded(TorrentState state) {
        if (state.getFiles() != null) {
            for (String url : rewardedAds.keySet()) {
                if (state.getFiles().keySet().contains(url)) {
                    if (matchesAdUnit(rewardedAds.get(url), (FileProgress) state.getFiles().get(url))) {
                        continue;
                    }
                }
                rewardedAds.remove(url);
            }
            for (String url : state.getFiles().keySet()) {
                addRewarded(state, url);
            }
        }
    }

    /**
     * The new slot uses the file's path as its ad unit and the state's total as its interval; with
     * a null state or no files, progress is null and nothing is created.
     */
    private void addRewarded(TorrentState state, String path) {
        final FileProgress progress = state == null || state.getFiles() == null ? null : (FileProgress) state.getFiles().get(path);
        final InterstitialSlot slot = rewardedAds.get(path);
        final boolean pending = slot != null && EnumSet.of(AdBase.State.IDLE, AdBase.State.LOADING, AdBase.State.READY).contains(slot.getState());
        if (progress != null && !TextUtils.isEmpty(progress.getPath()) && !pending) {
            InterstitialSlot rewardedAdManager = new InterstitialSlot(appContext, progress.getPath(), state.getTotal());
            TaskRunner.executeOn(rewardedAdManager::load, AndroidSchedulers.mainThread());
            // A slot that is loading or loaded is kept; a shown or failed one is replaced by a new load.
            rewardedAds.remove(path);
            rewardedAds.put(path, rewardedAdManager);
        }
    }

    private void onConsentChecked(TorrentDetails details, ConnectionInfo info, ConsentInformation consent) {
        loadAdsIfAllowed(details, info, consent);
    }

    /**
     * A slot with a null ad unit id never matches, so syncRewarded removes it.
     */
    private boolean matchesAdUnit(InterstitialSlot name, FileProgress config) {
        return name != null && config != null && name.getAdUnitId() != null &&
                name.getAdUnitId().equals(config.getPath());
    }

    /**
     * Compares with PeerKey.equals against the config the banner was built with; config is
     * dereferenced, so it must be non-null.
     */
    private boolean matchesBanner(BannerAd adName, PeerKey config) {
        return adName != null && config.equals(adName.getConfig());
    }

    /**
     * Each enabled update subscribes to the consent stream and also tries an immediate load with
     * its current value, so ads load now when consent is already known and again when consent
     * arrives.
     */
    private void observeSettings(Broadcaster settings, final ConsentManager consentManager) {
        settings.addListener(details -> {
            if (details.getEnabled()) {
                TorrentState state = details.getState();
                if (state == null) {
                    return;
                }
                ConnectionInfo connection = state.getConnection();

                BehaviorSubject consentSubject = consentManager.consentSubjectStream();
                consentSubject.subscribe(new DetailsObserver<ConsentInformation>(
                        consent -> onConsentChecked(details, connection, consent)));
                loadAdsIfAllowed(details, connection, (ConsentInformation) consentSubject.getValue());
            }
        });
    }

    /**
     * Only a non-null connection and consent that can request ads go further; a
     * getInitializationStatus call that throws sends the sync through initialize and its
     * completion callback.
     */
    private void loadAdsIfAllowed(TorrentDetails details, ConnectionInfo connection, ConsentInformation value) {
        if (connection != null && value != null && value.canRequestAds()) {
            try {
                MobileAds.getInitializationStatus();
                syncAds(connection, details);
            } catch (Exception e) {
                // SDK not ready yet: initialize first, then sync
                MobileAds.initialize(appContext, status -> onAdsInitialized(connection, details, status));
            }
        }
    }

    /**
     * The map entry is removed whether or not recycleIfHidden acts on the banner.
     */
    private void removeBanner(String key) {
        BannerAd remove = bannerLoaders.get(key);
        if (remove != null) {
            remove.recycleIfHidden();
        }
        bannerLoaders.remove(key);
    }

    @Override
    public AdBase getInterstitial(String url, boolean isVideo, long intervalEnd) {
        AdBase manager = interstitials.get(url);
        if (manager == null) {
            manager = isVideo ? new RewardedAd(appContext, url, false, intervalEnd) :
                    new InterstitialAd(appContext, url, false, intervalEnd);
            interstitials.putIfAbsent(url, manager);
        }
        return manager;
    }

    @Override
    public BannerAd getBanner(String url) {
        // Details must be present, or this dereference fails.
        addBanner(settings.getCurrent().getState(), url);
        return bannerLoaders.get(url);
    }

    @Override
    public InterstitialSlot getRewardedAd(String path) {
        // addRewarded may replace a shown or failed slot before it is returned; null when the file
        // has no path.
        addRewarded(settings.getCurrent().getState(), path);
        return rewardedAds.get(path);
    }
}
