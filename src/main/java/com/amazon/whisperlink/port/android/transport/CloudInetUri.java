/*
 * Converts between a Route that holds a local IPv4 endpoint and a colon-delimited inet-endpoint
 * URI string carrying the Wi-Fi SSID, hardware address, IPv4 address and both ports. Each
 * constructor takes one form and derives the other at once. The derived value is null when the
 * input is incomplete or the SSID check fails. Building embeds the device's current SSID, and
 * parsing accepts a URI only when its SSID equals the current one, so both directions read Wi-Fi
 * state through the stored Context. Backslash and colon are escaped in SSID and MAC values so they
 * are not read as delimiters.
 */
package com.amazon.whisperlink.port.android.transport;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.amazon.whisperlink.service.Route;
import com.amazon.whisperlink.util.Log;
import com.amazon.whisperlink.util.StringUtil;

public class CloudInetUri {

    private static final char URI_DELIMITER = ':';

    private static final String TAG = "CloudInetUri";

    private static final String INET_ROUTE_URI_PREFIX = "uri:urn:inet-endpoint";

    // field keywords
    private static final String URI_FIELD_SSID = "ssid";
    private static final String URI_FIELD_MAC = "mac";
    private static final String URI_FIELD_IPV4 = "ipv4";
    private static final String URI_FIELD_UNSEC_PORT = "unsec";
    private static final String URI_FIELD_SEC_PORT = "sec";

    /**
     * Either the URI given to the constructor or the one built from the route, which is null when
     * building was rejected.
     */
    private final String inetUri;
    private final Route inetRoute;
    private final Context context;

    /**
     * The context is assigned before buildInetUri runs because building reads the SSID through
     * that field.
     */
    public CloudInetUri(Route route, Context context) {
        this.inetRoute = route;
        this.context = context;
        this.inetUri = buildInetUri(route, context);
    }

    /**
     * The route stays null when parsing rejects the URI; the context must be set first because
     * parsing compares SSIDs.
     */
    public CloudInetUri(String uri, Context context) {
        this.inetUri = uri;
        this.context = context;
        this.inetRoute = convertUriToInetRoute(uri, context);
    }

    private String buildInetUri(Route route, Context context) {
        // Returns null when the route is null, has no IPv4, or has neither port set to a
        // non-negative value; && binds tighter than ||, so the two port tests form one clause.
        if (route == null
                || !route.isSetIpv4()
                || (!route.isSetUnsecurePort() || route.getUnsecurePort() < 0)
                        && (!route.isSetSecurePort() || route.getSecurePort() < 0)) {
            Log.info(TAG, "Incomplete or null inet route");
            return null;
        }

        String ssid = getSsid();
        // Escaping keeps null as null, so a missing SSID is rejected by the emptiness test below.
        ssid = escape(ssid);
        if (StringUtil.isEmpty(ssid)) {
            Log.info(TAG, "Invalid local SSID");
            return null;
        }
        // A null hardware address is appended as the text null by StringBuilder.
        String mac = escape(route.getHardwareAddr());

        String ipv4 = route.getIpv4();
        int unsec = route.getUnsecurePort();
        int sec = route.getSecurePort();

        StringBuilder builder = new StringBuilder();
        builder.append(INET_ROUTE_URI_PREFIX)
                .append(URI_DELIMITER)
                .append(URI_FIELD_SSID)
                .append(URI_DELIMITER)
                .append(ssid);
        builder.append(URI_DELIMITER)
                .append(URI_FIELD_MAC)
                .append(URI_DELIMITER)
                .append(mac);
        builder.append(URI_DELIMITER)
                .append(URI_FIELD_IPV4)
                .append(URI_DELIMITER)
                .append(ipv4);
        builder.append(URI_DELIMITER)
                .append(URI_FIELD_UNSEC_PORT)
                .append(URI_DELIMITER)
                .append(unsec);
        builder.append(URI_DELIMITER)
                .append(URI_FIELD_SEC_PORT)
                .append(URI_DELIMITER)
                .append(sec);

        Log.debug(TAG, "Created uri for local inet route");
        return builder.toString();
    }

    private Route convertUriToInetRoute(String uri, Context context) {
        if (uri == null || !uri.startsWith(INET_ROUTE_URI_PREFIX)) {
            Log.debug(TAG, "Inet uri is null or has invalid prefix");
            return null;
        }
        String error = null;
        Route retRoute = new Route();
        boolean sameNetwork = false;
        // skip the prefix and the delimiter that follows it
        int i = INET_ROUTE_URI_PREFIX.length() + 1;
        // Fields are read as type/value pairs in any order; an unknown type is logged and its
        // value skipped.
        while (i < uri.length()) {
            String fieldType = getNextField(uri, i);
            // Each step advances past the raw, still escaped text plus one delimiter, so the
            // offsets match the URI as written; for example, ssid moves i forward by 5.
            i = i + fieldType.length() + 1;
            String fieldValue = getNextField(uri, i);
            i = i + fieldValue.length() + 1;

            if (fieldType.equals(URI_FIELD_SSID)) {
                String ssid = unescape(fieldValue);
                // A missing or different SSID stops parsing at once, and the route is discarded.
                if (StringUtil.isEmpty(ssid) || !StringUtil.sameString(ssid, getSsid())) {
                    error = "Device is not in the same network as the local one " + ssid;
                    break;
                }
                sameNetwork = true;
            } else if (fieldType.equals(URI_FIELD_MAC)) {
                retRoute.setHardwareAddr(unescape(fieldValue));
            } else if (fieldType.equals(URI_FIELD_IPV4)) {
                retRoute.setIpv4(fieldValue);
            } else if (fieldType.equals(URI_FIELD_UNSEC_PORT)) {
                // Only positive ports are kept, so sec:0 leaves the secure port unset; a
                // non-numeric value makes Integer.valueOf throw NumberFormatException out of the
                // constructor.
                int port = Integer.valueOf(fieldValue);
                if (port > 0) {
                    retRoute.setUnsecurePort(port);
                }
            } else if (fieldType.equals(URI_FIELD_SEC_PORT)) {
                int port = Integer.valueOf(fieldValue);
                if (port > 0) {
                    retRoute.setSecurePort(port);
                }
            } else {
                Log.debug(TAG, "Unknown field");
                continue;
            }
        }

        // A route is accepted only with a hardware address, an IPv4 address, a matching SSID and
        // at least one positive port.
        if (error == null && (!retRoute.isSetHardwareAddr() || !retRoute.isSetIpv4() || !sameNetwork
                || !retRoute.isSetUnsecurePort() && !retRoute.isSetSecurePort())) {
            error = "Incomplete inet route";
        }

        if (error != null) {
            Log.debug(TAG, error);
            return null;
        } else {
            return retRoute;
        }
    }

    /**
     * Backslashes are doubled before colons are prefixed, so the backslash added before a colon is
     * not doubled again; a:b becomes a\:b.
     */
    private String escape(String data) {
        if (data == null) {
            return null;
        }

        data = data.replaceAll("\\\\", "\\\\\\\\");
        data = data.replaceAll(":", "\\\\:");
        return data;
    }

    /**
     * Returns the raw text up to the next unescaped colon or the end; the character after a
     * backslash is skipped, so from a\:b:mac it returns a\:b.
     */
    private String getNextField(String uri, int start) {
        if (uri == null || start >= uri.length()) {
            return null;
        }

        int i = start;
        for (; i < uri.length(); i++) {
            char c = uri.charAt(i);
            if (c == URI_DELIMITER) {
                break;
            } else if (c == '\\') {
                i++;
            }
        }
        return uri.substring(start, i);
    }

    /**
     * Returns the SSID of the current Wi-Fi connection, or null when the WifiManager has no
     * connection info.
     */
    private String getSsid() {
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = manager.getConnectionInfo();
        return wifiInfo != null ? wifiInfo.getSSID() : null;
    }

    /**
     * Reverses escape by collapsing doubled backslashes first, then turning \: back into a colon.
     */
    private String unescape(String data) {
        if (data == null) {
            return null;
        }

        data = data.replaceAll("\\\\\\\\", "\\\\");
        data = data.replaceAll("\\\\:", ":");
        return data;
    }

    public Route getRoute() {
        return inetRoute;
    }

    public String getUri() {
        return inetUri;
    }
}
