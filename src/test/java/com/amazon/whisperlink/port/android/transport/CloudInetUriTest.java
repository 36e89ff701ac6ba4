/*
 * Round-trips a Route through the string form of CloudInetUri under Robolectric, with the Wi-Fi
 * SSID set on the shadow WifiManager. It also checks that a URI made on one network gives no route
 * once another network is joined.
 */
package com.amazon.whisperlink.port.android.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.amazon.whisperlink.service.Route;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CloudInetUriTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void routeTurnsIntoItsUriAndBack() {
        // The SSID contains ':' and '\', so the round trip covers SSIDs with separator-like
        // characters.
        joinNetwork("Home:Net\\2");
        Route route = route();

        Route back = new CloudInetUri(new CloudInetUri(route, context).getUri(), context).getRoute();

        // Routes are compared through toString, which covers all four fields set by route().
        assertEquals(route.toString(), back.toString());
    }

    @Test
    public void uriFromAnotherNetworkGivesNoRoute() {
        joinNetwork("Home");
        String uri = new CloudInetUri(route(), context).getUri();
        joinNetwork("Cafe");

        // The URI was made on "Home", and a lookup while on "Cafe" yields null.
        assertNull(new CloudInetUri(uri, context).getRoute());
    }

    private void joinNetwork(String ssid) {
        // The shadow then returns this WifiInfo from getConnectionInfo, which is where the current
        // SSID comes from.
        shadowOf(context.getSystemService(WifiManager.class)).setConnectionInfo(
                new WifiInfo.Builder().setSsid(ssid.getBytes(StandardCharsets.UTF_8)).build());
    }

    private static Route route() {
        Route route = new Route();
        route.setIpv4("192.168.1.20");
        route.setHardwareAddr("aa:bb:cc:dd:ee:ff");
        route.setUnsecurePort(4000);
        route.setSecurePort(4001);
        return route;
    }
}
