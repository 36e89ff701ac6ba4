// Stand-in for OpenVPN for Android (de.blinkt.openvpn, ics-openvpn), which is not served: no tunnel
// is made. Called members only; a started profile goes through connecting to connected, and a
// stop brings it back to not connected, reported to the VpnStatus state listeners.
package de.blinkt.openvpn.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import de.blinkt.openvpn.VpnProfile;

public class VPNLaunchHelper {
    public static void startOpenVpn(VpnProfile startprofile, Context context) {
        // No service is started; ics-openvpn launches OpenVPNService with the profile.
        Handler main = new Handler(Looper.getMainLooper());
        // The library's own status strings are not here; a framework string stands in for them.
        main.post(() -> VpnStatus.updateStateString("CONNECTING", "", android.R.string.unknownName,
                ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET));
        main.post(() -> VpnStatus.updateStateString("CONNECTED", "", 0, ConnectionStatus.LEVEL_CONNECTED));
    }
}
