// Stand-in of the WhisperLink host/platform (not served): routes from what a channel knows.
package com.amazon.whisperlink.android.util;

import com.amazon.whisperlink.service.Route;

public class RouteUtil {
    public static Route createRouteWithMacAddr(String macAddress) {
        Route route = new Route();
        route.setHardwareAddr(macAddress);
        return route;
    }
}
