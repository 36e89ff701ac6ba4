// Stand-in for the strongSwan VPN client (org.strongswan.android), which is not served: no tunnel is
// made. Called members only; a start goes through connecting to connected, a stop back to
// disabled, reported to the VpnStateService listeners.
package org.strongswan.android.logic;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

public class CharonVpnService extends Service {
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /** An intent carrying a profile id starts that profile; one without stops the connection. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The id is never read, so any id reaches CONNECTED; strongSwan's service loads that
        // profile and can fail.
        if (intent != null && intent.hasExtra("_id")) {
            mHandler.post(() -> VpnStateService.setState(VpnStateService.State.CONNECTING));
            mHandler.post(() -> VpnStateService.setState(VpnStateService.State.CONNECTED));
        } else {
            mHandler.post(() -> VpnStateService.setState(VpnStateService.State.DISABLED));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
