/*
 * Drives ad requests end to end under Robolectric. setUp builds a remote config that maps one
 * placement to one interstitial unit, wraps it in a Broadcaster, and wires AdManager,
 * AdRequestManager and SettingsBinder over it, with a navigator that holds a live activity. Each
 * test asks for an ad through AdRequest.create or AdRequestManager.loadInterstitial. It idles the
 * main looper so posted Google Mobile Ads callbacks run, then checks whether the request finished
 * and which AdBase.State the unit's interstitial was left in. Two further tests check that a
 * BannerAd keeps passing load results to a listener set on its AdView.
 */
package torrent.safe.watch.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import io.reactivex.observers.TestObserver;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import torrent.safe.watch.data.PreferenceStore2;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.model.TorrentDetails;
import torrent.safe.watch.data.state.PeerKey;
import torrent.safe.watch.data.state.SwarmStats;
import torrent.safe.watch.data.state.TorrentState;
import torrent.safe.watch.data.prefs.BooleanPrefThird.BooleanPrefThirdBinding;
import torrent.safe.watch.data.prefs.PrefValue;
import torrent.safe.watch.playback.NetworkMonitor;
import torrent.safe.watch.startup.SettingsBinder;
import torrent.safe.watch.ui.AppNavigator;
import torrent.safe.watch.ui.locale.BooleanSubjectHolder;

/**
 * An interstitial asked for before an action (AdRequest, as the account gate and the VPN dialog ask), through
 * the ads as AppModule2.provideFileSelector builds them, on the Google Mobile Ads stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRequestTest {

    private static final String PLACEMENT = "vpn-connect";
    private static final String UNIT = "ca-app-pub-0000000000000000/0000000000";

    private Application app;
    private AppNavigator navigator;
    private AdManager ads;
    private AdRequestManager requests;
    /**
     * Kept as a field so a test can change the placement's ad after setUp, as the video test does
     * before its request.
     */
    private SwarmStats interstitial;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the remote config's ads config: the placement's interstitial, at most one a minute
        interstitial = new SwarmStats();
        interstitial.setName(UNIT);
        interstitial.setSeeding(true);
        // In milliseconds: 60_000 is the minute within which
        // secondRequestWithinTheIntervalShowsNoAd expects no second ad.
        interstitial.setSize(60_000L);
        HashMap<String, SwarmStats> interstitials = new HashMap<>();
        interstitials.put(PLACEMENT, interstitial);
        TorrentState adsConfig = new TorrentState();
        adsConfig.setPeers(interstitials);
        TorrentDetails config = new TorrentDetails();
        config.setEnabled(false);
        config.setState(adsConfig);
        Broadcaster broadcaster = new Broadcaster(config);

        // as AppModule2.provideFileSelector builds them, fed by the app's SettingsBinder
        PreferenceStore2 prefs = new PreferenceStore2(app.getSharedPreferences("ads-test", Context.MODE_PRIVATE));
        NetworkMonitor network = new NetworkMonitor(app, new BooleanPrefThirdBinding(new PrefValue<>(false, false), prefs));
        navigator = new AppNavigator(app, new BooleanSubjectHolder());
        ads = new AdManager(app, broadcaster, new ConsentManager(), navigator);
        requests = new AdRequestManager(ads, network);
        // Not kept: the tests need only what constructing it does with the broadcaster and the
        // request manager.
        new SettingsBinder(broadcaster, requests);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Gives the navigator a resumed activity before any test asks for an ad, as the app has
        // when a user acts.
        navigator.getActivityHolder().setValue(activity);
    }

    @Test
    public void interstitialLoadsShowsAndCompletesTheRequest() {
        // test() subscribes at once, which starts the request; idling the main looper then runs
        // the posted load, show and dismiss callbacks.
        TestObserver<Void> request = AdRequest.create(PLACEMENT, navigator, requests).test();
        ShadowLooper.idleMainLooper();

        request.assertComplete();
        // DISMISSED shows the ad went through loading and showing before the request completed.
        assertEquals(AdBase.State.DISMISSED, ads.getInterstitial(UNIT, false, 0).getState());
    }

    // A placement whose ad is a video ad: the request finishes when the video is dismissed.
    @Test
    public void videoAdLoadsShowsAndCompletesTheRequest() {
        interstitial.setComplete(true);
        TestObserver<Void> request = AdRequest.create(PLACEMENT, navigator, requests).test();
        ShadowLooper.idleMainLooper();

        request.assertComplete();
    }

    // Within the placement's interval the next request finishes at once, without loading an ad.
    @Test
    public void secondRequestWithinTheIntervalShowsNoAd() {
        AdRequest.create(PLACEMENT, navigator, requests).test();
        ShadowLooper.idleMainLooper();

        boolean[] finished = new boolean[1];
        // Asked for with no idle: finishing before the call returns means no load was started, so
        // the ad stays DISMISSED rather than turning LOADING as in
        // firstRequestLoadsBeforeItFinishes.
        requests.loadInterstitial(PLACEMENT, navigator, () -> finished[0] = true);

        assertTrue(finished[0]);
        assertEquals(AdBase.State.DISMISSED, ads.getInterstitial(UNIT, false, 0).getState());
    }

    @Test
    public void firstRequestLoadsBeforeItFinishes() {
        boolean[] finished = new boolean[1];
        requests.loadInterstitial(PLACEMENT, navigator, () -> finished[0] = true);

        // Without idling, the load has started but not ended, so the callback must not have run
        // yet.
        assertFalse(finished[0]);
        assertEquals(AdBase.State.LOADING, ads.getInterstitial(UNIT, false, 0).getState());
    }

    @Test
    public void offlineRequestFinishesWithoutAd() {
        // Clearing the active network makes the connectivity service report none, which the
        // request manager is expected to read as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        boolean[] finished = new boolean[1];
        requests.loadInterstitial(PLACEMENT, navigator, () -> finished[0] = true);

        assertTrue(finished[0]);
        // IDLE means no load was ever started for the unit.
        assertEquals(AdBase.State.IDLE, ads.getInterstitial(UNIT, false, 0).getState());
    }

    /**
     * Builds a banner for the same ad unit, taking the unit from the PeerKey's address.
     */
    private BannerAd banner() {
        PeerKey config = new PeerKey();
        config.setAddress(UNIT);
        return new BannerAd(app, config, false);
    }

    // A banner loaded again (the player's refreshing overlay) still tells the app's listener of its ads.
    @Test
    public void bannerLoadedAgainStillTellsTheAppsListener() {
        BannerAd banner = banner();
        int[] loaded = new int[1];
        banner.getAdView().setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                loaded[0]++;
            }
        });

        // Two loads on one banner: each onAdLoaded must reach the listener set above, so a load
        // that replaced the AdView's listener without passing calls on would leave the count below
        // 2.
        banner.load();
        banner.load();
        ShadowLooper.idleMainLooper();

        assertEquals(2, loaded[0]);
    }

    @Test
    public void aBannerThatFailsToLoadTellsTheAppsListener() {
        BannerAd banner = banner();
        LoadAdError[] failed = new LoadAdError[1];
        banner.getAdView().setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                failed[0] = error;
            }
        });
        banner.load();

        LoadAdError error = new LoadAdError(3, "no fill", "", null, null);
        // The failure is faked by calling whatever listener the AdView holds after load, so it
        // goes through anything the banner put in front of the test's listener.
        banner.getAdView().getAdListener().onAdFailedToLoad(error);

        // Compared with the same instance: the error must reach the listener unchanged.
        assertEquals(error, failed[0]);
    }

    @Test
    public void placementWithoutConfigFinishesWithoutAd() {
        boolean[] finished = new boolean[1];
        // "other" has no entry in the interstitials map, so the callback runs before the call
        // returns and nothing is loaded.
        requests.loadInterstitial("other", navigator, () -> finished[0] = true);

        assertTrue(finished[0]);
        assertEquals(AdBase.State.IDLE, ads.getInterstitial(UNIT, false, 0).getState());
    }
}
