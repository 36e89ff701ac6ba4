package torrent.safe.watch.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.valtavo.connection.LocalDnsServer;
import com.valtavo.connection.VpnState;

import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import torrent.safe.watch.ads.AdBase;
import torrent.safe.watch.ads.AdManager;
import torrent.safe.watch.ads.AdRequestManager;
import torrent.safe.watch.billing.AmazonBillingProvider;
import torrent.safe.watch.billing.BillingProvider;
import torrent.safe.watch.billing.GoogleBillingProvider;
import torrent.safe.watch.data.account.AccountManager;
import torrent.safe.watch.data.account.PurchaseStatus;
import torrent.safe.watch.data.engine.tracker.TrackerInfo;
import torrent.safe.watch.data.items.ItemStore;
import torrent.safe.watch.data.model.TorrentDetails;
import torrent.safe.watch.data.state.SwarmStats;
import torrent.safe.watch.data.state.TorrentState;
import torrent.safe.watch.startup.SettingsBinder;
import torrent.safe.watch.tasks.LoadingObservable;
import torrent.safe.watch.ui.VpnPrepareActivity;

/**
 * A purchase asked for through AccountManager, on the billing provider that AppModule2's factory picks for the
 * installing store (the stand-ins answer unpaid), and the account gate (LoadingObservable) that acts on the
 * answer: an unpaid user sees an interstitial before the VPN connect goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseGateJobTest {

    private static final String ITEM = "premium_monthly";
    private static final String PLACEMENT = "vpn-connect";
    private static final String UNIT = "ca-app-pub-0000000000000000/0000000000";

    private Application app;
    private AppWiring wiring;
    private BillingProvider.BillingProviderFactory billing;
    private ItemStore purchases;

    @BeforeClass
    public static void pointDnsHere() throws Exception {
        LocalDnsServer.shared();
    }

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        app = RuntimeEnvironment.getApplication();
        TrackerInfo user = new TrackerInfo();
        user.setName("alice");
        user.setHash("s3cret");
        // the remote config's ads config: an interstitial for the connect placement
        SwarmStats interstitial = new SwarmStats();
        interstitial.setName(UNIT);
        interstitial.setSeeding(true);
        interstitial.setSize(60_000L);
        HashMap<String, SwarmStats> interstitials = new HashMap<>();
        interstitials.put(PLACEMENT, interstitial);
        TorrentState adsConfig = new TorrentState();
        adsConfig.setPeers(interstitials);
        TorrentDetails config = AppWiring.remoteConfig();
        config.setState(adsConfig);
        wiring = new AppWiring(app, config, user);
        wiring.chooseLocation("10.1.2.3");

        purchases = wiring.services.provideTorrentList(wiring.store, wiring.repository);
        GoogleBillingProvider google = wiring.appModule.provideHandlerDispatcher(app, wiring.navigator, purchases, wiring.broadcaster);
        AmazonBillingProvider amazon = wiring.appModule.provideHandlerWorker(app, wiring.navigator, purchases, wiring.broadcaster);
        billing = wiring.appModule.provideHandlerFactory(google, amazon,
                wiring.appModule.provideHandlerQueue(wiring.navigator, purchases, wiring.broadcaster));
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void purchaseAnswersUnpaidAndTheGateShowsAnAdBeforeConnecting() {
        AccountManager accounts = accounts();
        assertEquals(PurchaseStatus.NONE, purchase(accounts));
        assertFalse(accounts.isConnected());

        gateShowsAnAdThenConnects(accounts);
    }

    // With the store's purchase failing for want of the product, the gate still treats the user as unpaid.
    @Test
    public void failedPlayPurchaseStillGetsTheAd() {
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");

        gateShowsAnAdThenConnects(accounts());
    }

    private void gateShowsAnAdThenConnects(AccountManager accounts) {
        // the ads as AppModule2.provideFileSelector builds them, fed by the app's SettingsBinder
        AdManager ads = new AdManager(app, wiring.broadcaster, wiring.appModule.provideFileNamer(), wiring.navigator);
        AdRequestManager adRequests = new AdRequestManager(ads, wiring.network);
        new SettingsBinder(wiring.broadcaster, adRequests);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        wiring.navigator.getActivityHolder().setValue(activity);

        LoadingObservable.Builder gate = new LoadingObservable.Builder(wiring.broadcaster, adRequests, wiring.torrentActions,
                wiring.appModule.provideTheme(), wiring.navigator, accounts);
        TestObserver<Void> connect = gate.build(PLACEMENT, ITEM).test();
        idle();

        assertEquals(AdBase.State.DISMISSED, ads.getInterstitial(UNIT, false, 0).getState());
        // then the VPN connect: it waits on the VPN permission
        assertTrue(wiring.presenter.getCurrent() instanceof VpnState.ConnectingState);
        Intent prepare = shadowOf(app).getNextStartedActivity();
        assertNotNull(prepare);
        assertEquals(new ComponentName(app, VpnPrepareActivity.class), prepare.getComponent());
        connect.assertNotComplete();
    }

    // The app installed by Play gets the Google provider; the product isn't found, so the purchase fails
    // (ERROR, the state the account gate reads as EXPIRED): unpaid.
    @Test
    public void purchaseThroughPlayAnswersUnpaid() {
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        wiring.navigator.getActivityHolder().setValue(Robolectric.buildActivity(Activity.class).setup().get());

        assertEquals(PurchaseStatus.ERROR, purchase(accounts()));
    }

    // Without an activity to show the store's purchase screen on, nothing is bought.
    @Test
    public void purchaseThroughPlayWithoutScreenAnswersNone() {
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");

        assertEquals(PurchaseStatus.NONE, purchase(accounts()));
    }

    // A connect given up on (its screen closed) hears no more of the VPN, here the permission refused after.
    @Test
    public void connectGivenUpOnHearsNoMoreOfTheVpn() {
        wiring.navigator.getActivityHolder().setValue(Robolectric.buildActivity(Activity.class).setup().get());
        TestObserver<Void> connect = accounts().loadView(wiring.navigator).test();
        idle();
        connect.dispose();
        wiring.presenter.getPermissionCallback().onPermissionDenied();
        idle();
        connect.assertNoErrors();
    }

    private AccountManager accounts() {
        return wiring.appModule.provideAccountManager(app, billing, wiring.presenter, wiring.broadcaster,
                wiring.appModule.provideCacheSource());
    }

    private PurchaseStatus purchase(AccountManager accounts) {
        TestObserver<PurchaseStatus> status = accounts.setAccount(ITEM, false, true).observeProfile().test();
        idle();
        status.assertComplete();
        return status.values().get(0);
    }

    private static void idle() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
        }
    }
}
