/*
 * Exercises NetworkMonitor against Robolectric's shadow ConnectivityManager by swapping the active
 * network between mobile, Wi-Fi and none. The monitor's answer is checked both when polled through
 * isAvailable and when pushed to a listener after a connectivity broadcast. The Wi-Fi-only setting
 * is a real binding over private shared preferences, so toggling it changes the polled answer
 * without any broadcast. setUp starts every test on a connected mobile network with the setting
 * off.
 */
package torrent.safe.watch.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import torrent.safe.watch.data.PreferenceStore2;
import torrent.safe.watch.data.prefs.BooleanPrefThird.BooleanPrefThirdBinding;
import torrent.safe.watch.data.prefs.PrefValue;

@RunWith(RobolectricTestRunner.class)
public class NetworkMonitorTest {

    private Context context;
    private ShadowConnectivityManager connectivity;
    private BooleanPrefThirdBinding wifiOnly;
    private NetworkMonitor monitor;

    /**
     * Builds a shadow NetworkInfo in the CONNECTED state with the given ConnectivityManager type,
     * subtype 0 and the available flag set.
     */
    private static NetworkInfo connected(int type) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        connectivity = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Mobile is the default, so the Wi-Fi-only test can show the setting turning off a
        // connection that would otherwise be used.
        connectivity.setActiveNetworkInfo(connected(ConnectivityManager.TYPE_MOBILE));
        // as ServiceModule.provideVerifier and AppModule2.provideStorage make them
        wifiOnly = new BooleanPrefThirdBinding(new PrefValue<>(false, false),
                new PreferenceStore2(context.getSharedPreferences("", Context.MODE_PRIVATE)));
        monitor = new NetworkMonitor(context, wifiOnly);
    }

    @Test
    public void wifiOnlySettingKeepsAMobileConnectionUnused() {
        assertTrue(monitor.isAvailable());

        // No broadcast is sent here, so the next assertion holds only if the monitor reads the
        // setting on each isAvailable call.
        wifiOnly.setValue(new PrefValue<>(true, true));
        assertFalse(monitor.isAvailable());

        connectivity.setActiveNetworkInfo(connected(ConnectivityManager.TYPE_WIFI));
        assertTrue(monitor.isAvailable());
    }

    @Test
    public void listenerHearsTheConnectionGoAndComeBack() {
        List<Boolean> heard = new ArrayList<>();
        // The expected list holds exactly the two broadcast outcomes, so registering the listener
        // must add nothing to heard.
        monitor.addListener(heard::add, false);

        connectivity.setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Delivers the broadcast before the network changes again; without this idle, both
        // deliveries could see the Wi-Fi state and the list would not read false, true.
        shadowOf(Looper.getMainLooper()).idle();
        connectivity.setActiveNetworkInfo(connected(ConnectivityManager.TYPE_WIFI));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(false, true), heard);
    }
}
