/*
 * Tracks whether the device has a connected active network and publishes that answer as the
 * Boolean value of its StateStore base. The constructor seeds the value with a direct check, then
 * registers a broadcast receiver for connectivity changes. Each broadcast re-checks the network
 * and calls setValue only when the answer differs, and dispatch forwards every published value to
 * a ConnectivityListener. isAvailable is asked on demand and combines the Wi-Fi-only preference
 * with the current network type.
 */
package torrent.safe.watch.playback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import torrent.safe.watch.components.StateStore;
import torrent.safe.watch.data.prefs.BooleanPrefThird;

/**
 * Follows the device's connectivity and tells its listeners when the connection comes or goes; also answers
 * whether the Wi-Fi-only rule lets the current connection be used.
 */
public final class NetworkMonitor extends StateStore<Boolean, NetworkMonitor.ConnectivityListener> {

    private final ConnectivityManager connectivityManager;
    private final BooleanPrefThird.BooleanPrefThirdBinding wifiOnly;

    public NetworkMonitor(Context context, BooleanPrefThird.BooleanPrefThirdBinding wifiOnly) {
        // Starts as false; the real state is set a few lines below, once the ConnectivityManager
        // exists.
        super(false);
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.wifiOnly = wifiOnly;
        setValue(isConnected());
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onNetworkChanged();
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void onNetworkChanged() {
        final boolean connected = isConnected();
        // Skipping equal values means repeated broadcasts for the same state, such as a network
        // switch that stays connected, notify no one.
        if (connected != getCurrent()) {
            setValue(connected);
        }
    }

    @Override
    protected void dispatch(ConnectivityListener listener, Boolean connected) {
        listener.onConnectivityChanged(connected);
    }

    public boolean isConnected() {
        final NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // False only while the Wi-Fi-only preference is on and the connection is not Wi-Fi.
    public boolean isAvailable() {
        return !Boolean.TRUE.equals(wifiOnly.getCurrent().getValue()) || isWifiConnected();
    }

    private boolean isWifiConnected() {
        final NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public interface ConnectivityListener {
        void onConnectivityChanged(boolean connected);
    }
}
