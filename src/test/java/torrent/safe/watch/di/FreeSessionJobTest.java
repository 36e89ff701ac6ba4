/*
 * Runs a free VPN session end to end on the graph AppWiring builds. A connect goes through the
 * presenter's session, the permission step and the tunnel service start, and the session then ends
 * by the countdown or by a disconnect. setUp routes the io scheduler to the calling thread and
 * binds the state service into the app. It also gives the config a 3 s free session, chooses a
 * location and protocol, and creates ConnectionStateHandler to link the presenter, countdown and
 * broadcaster. Services are not run on their own here, so runStartedTunnelService finds the
 * recorded start of CharonVpnService and runs it by hand.
 */
package torrent.safe.watch.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.valtavo.connection.IpsecConnection;
import com.valtavo.connection.LocalDnsServer;
import com.valtavo.connection.VpnState;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.strongswan.android.logic.CharonVpnService;
import org.strongswan.android.logic.VpnStateService;

import java.util.concurrent.TimeUnit;

import torrent.safe.watch.connection.ConnectionStateHandler;
import torrent.safe.watch.data.engine.EnginePresenter;
import torrent.safe.watch.data.engine.SessionTimeout;
import torrent.safe.watch.data.engine.countdown.CountdownPresenter;
import torrent.safe.watch.data.engine.tracker.TrackerInfo;
import torrent.safe.watch.data.metadata.TorrentStats;
import torrent.safe.watch.data.model.TorrentDetails;
import torrent.safe.watch.data.prefs.PrefValue;
import torrent.safe.watch.ui.AppNavigator;
import torrent.safe.watch.ui.VpnPrepareActivity;

/**
 * The free VPN session as the program wires it (AppModule2, ServiceModule, ProvidersModule): a connect asks
 * for the VPN permission through VpnPrepareActivity, reaches connected on the strongSwan stand-in, and the
 * countdown that the remote config sets ends the session; a disconnect returns to disabled.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeSessionJobTest {

    private Application app;
    private AppNavigator navigator;
    private EnginePresenter presenter;
    private CountdownPresenter countdown;

    @BeforeClass
    public static void pointDnsHere() throws Exception {
        // Only its side effect is used, and it runs once for the class before any wiring is built.
        LocalDnsServer.shared();
    }

    @Before
    public void setUp() {
        // the presenter's parts attach on the io scheduler; here on the calling thread
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        app = RuntimeEnvironment.getApplication();
        // A bind from the app to VpnStateService gets this instance's binder, so the app and the
        // test share one state service.
        VpnStateService stateService = Robolectric.buildService(VpnStateService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, VpnStateService.class), stateService.onBind(new Intent()));

        // the remote config: a free session of 3 s
        TorrentDetails config = AppWiring.remoteConfig();
        TorrentStats session = new TorrentStats();
        session.setMultiFile(true);
        session.setUploaded(3000);
        // This is stored on the VPN part that remoteConfig created, so getPath is not null here.
        config.getPath().setStats(session);
        // the user as the back end gives it
        TrackerInfo user = new TrackerInfo();
        user.setName("alice");
        // The user's fields are set directly, so the session has credentials without any call to a
        // back end.
        user.setHash("s3cret");
        AppWiring wiring = new AppWiring(app, config, user);
        navigator = wiring.navigator;
        presenter = wiring.presenter;
        // the user picks a location and the IPsec protocol
        wiring.chooseLocation("10.1.2.3");
        // The second field true marks the protocol as the user's choice. The first test then
        // expects the presenter's session to be an IpsecConnection.
        wiring.protocol.update(holder -> holder.setValue(new PrefValue<>("IPSec (AES-256)", true)));

        countdown = wiring.appModule.provideCacheSource();
        // Kept by nothing and created only for its effect. The tests rely on it to start and stop
        // the countdown as the presenter's state changes.
        new ConnectionStateHandler(app, navigator, wiring.services.provideStorage(), presenter, countdown,
                wiring.broadcaster, wiring.interruptionNotice, wiring.torrentActions);
    }

    @After
    public void tearDown() {
        // Restores the default io scheduler so other tests are not left on the trampoline.
        RxJavaPlugins.reset();
    }

    @Test
    public void connectReachesConnectedAndCountdownEndsTheFreeSession() throws Exception {
        assertTrue(presenter.getSession() instanceof IpsecConnection);

        // The connect starts VpnPrepareActivity first, and the tunnel start comes only after the
        // grant.
        presenter.getSession().connect(navigator, true);
        grantPermission();
        runStartedTunnelService();
        assertTrue(presenter.getCurrent() instanceof VpnState.ConnectedState);
        // Reaching the connected state is what starts the countdown.
        assertTrue(countdown.getCurrent().isStarted());

        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        long left = countdown.getCurrent().getElapsed();
        // After 1.5 s of simulated time, the countdown's elapsed value must lie strictly between 0
        // and 3000 ms.
        assertTrue("time left " + left, left > 0 && left < 3000);

        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        // 1.5 s plus 2 s makes 3.5 s, past the 3000 ms session. The ending records another tunnel
        // start, which must be run before the presenter shows SessionTimeout.
        runStartedTunnelService();
        assertTrue(presenter.getCurrent() instanceof SessionTimeout);
        assertFalse(countdown.getCurrent().isStarted());
    }

    @Test
    public void disconnectReturnsToDisabled() throws Exception {
        presenter.getSession().connect(navigator, true);
        grantPermission();
        runStartedTunnelService();

        presenter.getSession().disconnect(false);
        // The disconnect also goes through a tunnel service start, which must be run before the
        // state becomes disabled.
        runStartedTunnelService();

        assertTrue(presenter.getCurrent() instanceof VpnState.DisabledState);
        assertFalse(countdown.getCurrent().isStarted());
    }

    // AppNavigator.openVpnPrepare started VpnPrepareActivity; the system grants, and the activity hands the
    // grant to the app's presenter (the one built here stands in for the app component's).
    private void grantPermission() {
        Intent prepare = shadowOf(app).getNextStartedActivity();
        assertNotNull(prepare);
        assertEquals(new ComponentName(app, VpnPrepareActivity.class), prepare.getComponent());
        // The grant is handed straight to the presenter's callback, because no real
        // VpnPrepareActivity runs here.
        presenter.getPermissionCallback().onPermissionGranted();
    }

    // The next start of the tunnel service (the bind to the state service is recorded among the starts too).
    private Intent nextTunnelStart() {
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
        } while (started != null && !new ComponentName(app, CharonVpnService.class).equals(started.getComponent()));
        return started;
    }

    private void runStartedTunnelService() throws InterruptedException {
        // Tries up to 200 times, 20 ms apart, about four seconds, since the start may come from
        // work on another thread. Each pass first idles the looper so that posted work can issue
        // the start.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            Intent started = nextTunnelStart();
            if (started != null) {
                // startCommand passes no flags and start id 1, and the looper idle after it
                // delivers whatever the service posted.
                Robolectric.buildService(CharonVpnService.class, started).create().startCommand(0, 1);
                ShadowLooper.idleMainLooper();
                return;
            }
            Thread.sleep(20);
        }
        // Reaching this point means no tunnel start was recorded within the retries.
        throw new AssertionError("no tunnel service was started");
    }
}
