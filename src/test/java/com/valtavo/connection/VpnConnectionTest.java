/*
 * Exercises the VPN presenter end to end in Robolectric. setUp builds the presenter from
 * preferences, a network monitor, a protocol setting, a config broadcaster, a credentials holder
 * and a location selection, and records each state it reports. A connect first asks for the VPN
 * permission through the runnable the test passes, then looks the chosen location up at the shared
 * local DNS server and starts the tunnel service. runStartedService finds that start request and
 * runs the service itself, so the service's reports reach the presenter. Each test changes one
 * input (location, credentials or permission) and checks the state the presenter ends in.
 */
package com.valtavo.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.valtavo.connection.state.MissingCredentialsState;
import com.valtavo.connection.state.NoLocationsState;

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

import java.util.ArrayList;
import java.util.List;

import torrent.safe.watch.connection.PlayerPresenter;
import torrent.safe.watch.connection.ProxySettingsHandler;
import torrent.safe.watch.connection.ServerListUpdater;
import torrent.safe.watch.connection.TunnelStatusHandler;
import torrent.safe.watch.data.PreferenceStore2;
import torrent.safe.watch.data.SelectionModels;
import torrent.safe.watch.data.engine.EnginePresenter;
import torrent.safe.watch.data.engine.EngineSession;
import torrent.safe.watch.data.engine.tracker.TrackerInfo;
import torrent.safe.watch.data.engine.tracker.TrackerPresenter;
import torrent.safe.watch.data.metadata.KeyValue;
import torrent.safe.watch.data.metadata.TorrentMeta;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.model.TorrentDetails;
import torrent.safe.watch.data.prefs.BooleanPrefThird.BooleanPrefThirdBinding;
import torrent.safe.watch.data.prefs.PrefValue;
import torrent.safe.watch.data.prefs.StringPrefBackup.StringPrefBackupBinding;
import torrent.safe.watch.data.prefs.StringPrefBackup.StringPrefBackupHolder;
import torrent.safe.watch.playback.NetworkMonitor;

/**
 * The VPN presenter with the parts of AppModule2.provideTorrentManager that feed a connect (protocol,
 * credentials, locations, DNS-over-HTTP url), on the strongSwan stand-in; host names are looked up at a
 * DNS server on this machine (the vpn.dns.server setting).
 */
@RunWith(RobolectricTestRunner.class)
public class VpnConnectionTest {

    /**
     * Shared across the class because the lookup reads the DNS server setting once; the records
     * added in startDns stay in place for every test.
     */
    private static LocalDnsServer dns;

    private Application app;
    private EnginePresenter presenter;
    private SelectionModels.SelectionBinder locations;
    private TrackerPresenter credentials;
    private final List<VpnState> states = new ArrayList<>();

    @BeforeClass
    public static void startDns() throws Exception {
        dns = LocalDnsServer.shared();
        // The zone's name server is given by its address, so a lookup for the NS of example.test
        // is pointed back at this same server.
        dns.nameServer("example.test", "127.0.0.1");
        dns.address("vpn.example.test", "10.1.2.3");
    }

    @Before
    public void setUp() {
        // components attach on the io scheduler; here on the calling thread
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        app = RuntimeEnvironment.getApplication();
        // The state service is created here and its binder registered, so a bindService for
        // VpnStateService connects to this instance.
        VpnStateService stateService = Robolectric.buildService(VpnStateService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, VpnStateService.class), stateService.onBind(new Intent()));

        PreferenceStore2 prefs = new PreferenceStore2(app.getSharedPreferences("vpn-test", Context.MODE_PRIVATE));
        NetworkMonitor network = new NetworkMonitor(app, new BooleanPrefThirdBinding(new PrefValue<>(false, false), prefs));
        StringPrefBackupHolder protocolOptions = new StringPrefBackupHolder();
        // The protocol preference starts empty; the update at the end of setUp chooses IPsec once
        // the presenter is listening.
        protocolOptions.setValue(new PrefValue<>("", false));
        StringPrefBackupBinding protocol = new StringPrefBackupBinding(protocolOptions, prefs);

        TorrentDetails config = new TorrentDetails();
        config.setComment("free-");
        torrent.safe.watch.data.model.metadata.TorrentDetails vpnConfig = new torrent.safe.watch.data.model.metadata.TorrentDetails();
        vpnConfig.setAuth(new KeyValue());
        vpnConfig.setMeta(new TorrentMeta());
        config.setPath(vpnConfig);
        Broadcaster broadcaster = new Broadcaster(config);

        TrackerInfo user = new TrackerInfo();
        user.setName("alice");
        user.setHash("s3cret");
        credentials = new TrackerPresenter(user);
        // An in-memory selection host that keeps the last item set, so chooseLocation changes the
        // location the presenter reads.
        locations = new SelectionModels.SelectionBinder(new SelectionModels.SelectionState(), new SelectionModels.SelectionHost() {
            private SelectionModels.SelectionItem selected;

            @Override
            public void setSelected(SelectionModels.SelectionItem item) {
                selected = item;
            }

            @Override
            public SelectionModels.SelectionItem getSelected() {
                return selected;
            }
        });
        chooseLocation("vpn.example.test");

        presenter = new EnginePresenter(app, new EngineSession(app), network,
                new PlayerPresenter(app, protocol), new ProxySettingsHandler(broadcaster),
                new TunnelStatusHandler(broadcaster, credentials), new ServerListUpdater(locations));
        // Every reported state is appended to states, which the refused-permission test searches
        // for an intermediate ConnectingState.
        presenter.addListener((state, switched) -> states.add(state), false);
        // the user picks IPsec in the settings
        protocol.update(holder -> holder.setValue(new PrefValue<>("IPSec (AES-256)", true)));
    }

    @After
    public void tearDown() {
        // Restores RxJava's default io scheduler, so the trampoline set in setUp does not leak
        // into other test classes.
        RxJavaPlugins.reset();
    }

    // Connect: the permission is granted, the location resolves through its zone's name server, IPsec
    // starts on the address found and reports connected; a disconnect brings the session back to disabled.
    @Test
    public void connectReachesConnectedAndDisconnectDisables() throws Exception {
        // With IPsec chosen, the presenter's session is an IpsecConnection.
        assertTrue(presenter.getSession() instanceof IpsecConnection);

        // The runnable passed to connect runs in place of the system permission prompt; here it
        // grants the permission.
        presenter.getSession().connect(this::grantPermission, true);
        runStartedService();
        assertTrue(presenter.getCurrent() instanceof VpnState.ConnectedState);
        // The server reported is the address the local DNS answered, not the host name.
        assertEquals("10.1.2.3", ((VpnState.ConnectedState) presenter.getCurrent()).getServer());
        // Shows the lookup really reached the local server, asking for the fully qualified name.
        assertTrue(dns.questions.contains("A vpn.example.test."));

        // The disconnect also starts the tunnel service, so that start is run before the state is
        // checked.
        presenter.getSession().disconnect(false);
        runStartedService();
        assertTrue(presenter.getCurrent() instanceof VpnState.DisabledState);
    }

    // A name that no name server knows is tried as it is.
    @Test
    public void unresolvedLocationIsTriedByName() throws Exception {
        // This name is in neither of the local server's maps, so the lookup gets NXDOMAIN and the
        // expected ConnectedState carries the name unchanged.
        chooseLocation("unknown.test");

        presenter.getSession().connect(this::grantPermission, true);
        runStartedService();

        assertEquals("unknown.test", ((VpnState.ConnectedState) presenter.getCurrent()).getServer());
    }

    @Test
    public void refusedPermissionDisablesWithoutStartingTheTunnel() {
        // The permission runnable denies, so the presenter passes through ConnectingState to
        // DisabledState without asking for the tunnel.
        presenter.getSession().connect(() -> presenter.getPermissionCallback().onPermissionDenied(), true);
        ShadowLooper.idleMainLooper();

        assertTrue(states.stream().anyMatch(state -> state instanceof VpnState.ConnectingState));
        assertTrue(presenter.getCurrent() instanceof VpnState.DisabledState);
        // No tunnel start is queued; nextTunnelStart skips the state-service bind and returns
        // null.
        assertEquals(null, nextTunnelStart());
    }

    @Test
    public void connectWithoutLocationReportsNoLocations() {
        // An empty value counts as no location; the state is set during connect itself, so no
        // looper idling is needed.
        chooseLocation("");

        presenter.getSession().connect(this::grantPermission, true);

        assertTrue(presenter.getCurrent() instanceof NoLocationsState);
    }

    @Test
    public void connectWithoutPasswordReportsMissingCredentials() {
        // A new TrackerInfo has no name or password, which the connect reports synchronously as
        // MissingCredentialsState.
        credentials.setValue(new TrackerInfo());

        presenter.getSession().connect(this::grantPermission, true);

        assertTrue(presenter.getCurrent() instanceof MissingCredentialsState);
    }

    // What VpnPrepareActivity does once the user grants the VPN permission.
    private void grantPermission() {
        presenter.getPermissionCallback().onPermissionGranted();
    }

    private void runStartedService() throws InterruptedException {
        // the DNS lookup runs on AsyncTask's thread; its result and the service's reports on the main looper
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            Intent started = nextTunnelStart();
            if (started != null) {
                // Robolectric records started services without running them, so the recorded
                // intent is used to create the service and deliver onStartCommand with flags 0 and
                // start id 1.
                Robolectric.buildService(CharonVpnService.class, started).create().startCommand(0, 1);
                // Lets the service's reports, posted to the main looper, reach the presenter
                // before the caller checks its state.
                ShadowLooper.idleMainLooper();
                return;
            }
            Thread.sleep(20);
        }
        // Reached only when no start was found: asserting that null is non-null fails the test
        // with this message.
        assertNotNull("no tunnel service was started", null);
    }

    // The next start of the tunnel service (the bind to the state service is recorded among the starts too).
    private Intent nextTunnelStart() {
        Intent started;
        do {
            // getNextStartedService removes each intent it returns, so skipped intents are gone
            // and a later call sees only newer starts.
            started = shadowOf(app).getNextStartedService();
        } while (started != null && !new ComponentName(app, CharonVpnService.class).equals(started.getComponent()));
        return started;
    }

    private void chooseLocation(String value) {
        SelectionModels.SelectionItem item = new SelectionModels.SelectionItem();
        item.setValue(value);
        // Replaces the selected item through the binder, so a connect that follows reads the new
        // value.
        locations.update(state -> state.setSelected(item));
    }
}
