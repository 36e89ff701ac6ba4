// Stand-in for OpenVPN for Android (de.blinkt.openvpn, ics-openvpn), which is not served: no tunnel
// is made. Called members only; a started profile goes through connecting to connected, and a
// stop brings it back to not connected, reported to the VpnStatus state listeners.
package de.blinkt.openvpn.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class OpenVPNService extends Service {
    public static final String START_SERVICE = "de.blinkt.openvpn.START_SERVICE";

    private final IBinder binder = new IOpenVPNServiceInternal.Stub() {
        @Override
        public boolean stopVPN(boolean replaceConnection) {
            VpnStatus.updateStateString("NOPROCESS", "", 0, ConnectionStatus.LEVEL_NOTCONNECTED);
            return true;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Returns the binder for any intent; ics-openvpn's service does so only for the
        // START_SERVICE action.
        return binder;
    }
}
