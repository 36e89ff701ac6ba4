// Stand-in of the WhisperLink host/platform (not served): finds a transport to a service on a device
// through the device's "inet" route (the host's TCP port, see WPServer). The transport is not opened.
package com.amazon.whisperlink.transport;

import com.amazon.whisperlink.core.platform.PlatformCoreManager;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.service.Route;

import org.apache.thrift.transport.TSocket;

public class TTransportManager {
    private static final TTransportManager INSTANCE = new TTransportManager();

    public static TTransportManager getTransportManager() {
        return INSTANCE;
    }

    /** A callback's transport; a timeout of 0 or less waits without limit. Null without a route. */
    public TWhisperLinkTransport getTransport(DeviceCallback callback, int timeout, String protocol) {
        return getTransport(callback.device, callback.callbackService.sid, timeout);
    }

    public TWhisperLinkTransport getTransport(Device device, String sid, int timeout) {
        Route route = device.routes == null ? null : device.routes.get(TWhisperLinkTransport.CHANNEL_INET);
        if (route == null || !route.isSetIpv4() || !route.isSetUnsecurePort()) {
            return null;
        }
        TSocket socket = new TSocket(route.getIpv4(), route.getUnsecurePort(), Math.max(timeout, 0));
        PlatformCoreManager platform = PlatformCoreManager.getPlatform();
        return new TWhisperLinkTransport(socket, TWhisperLinkTransport.CHANNEL_INET, sid,
                platform == null ? null : platform.getAppId());
    }
}
