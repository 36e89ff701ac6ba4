/*
 * Registers a validator on the torrent actions that reports an error whenever the network monitor
 * says the network is unavailable, then follows the Wi-Fi preference binding. While the preference
 * is true the presenter listens to connectivity changes and starts or shuts down the actions by
 * the connected state; turning it false stops listening and starts the actions.
 */
package torrent.safe.watch.startup;

import android.content.Context;

import torrent.safe.watch.R;
import torrent.safe.watch.components.StateListener;
import torrent.safe.watch.control.TorrentActions;
import torrent.safe.watch.data.prefs.BooleanPrefThird;
import torrent.safe.watch.data.prefs.PrefValue;
import torrent.safe.watch.playback.NetworkMonitor;

/**
 * Adds a validator that reports an error without Wi-Fi and, while the Wi-Fi preference is on,
 * follows connectivity changes to start or shut down the torrent actions.
 */
public final class WifiConnectionPresenter implements NetworkMonitor.ConnectivityListener {

    private final TorrentActions banner;
    private final NetworkMonitor networkMonitor;

    public WifiConnectionPresenter(Context context, BooleanPrefThird.BooleanPrefThirdBinding status,
                                    TorrentActions banner, NetworkMonitor networkMonitor) {
        this.banner = banner;
        this.networkMonitor = networkMonitor;
        // The validator reads isAvailable, while updateBanner reads isConnected.
        banner.addValidator(new TorrentActions.ActionValidator() {
            @Override
            public boolean hasError() {
                return !networkMonitor.isAvailable();
            }

            @Override
            public String getErrorMessage() {
                return context.getString(R.string.no_wifi_connection_error_msg);
            }
        });
        status.addListener((StateListener<PrefValue<Boolean>>) this::handleWifiState);
    }

    private void updateBanner() {
        if (networkMonitor.isConnected()) {
            banner.startOrRetry();
        } else {
            banner.shutdown();
        }
    }

    /**
     * A false value calls startOrRetry at once, so the actions resume whatever the connectivity.
     */
    private void handleWifiState(PrefValue<Boolean> prefValue) {
        if (prefValue.getValue()) {
            networkMonitor.addListener(this);
        } else {
            networkMonitor.removeListener(this);
            banner.startOrRetry();
        }
    }

    @Override
    public void onConnectivityChanged(boolean isAvailable) {
        // The passed flag is ignored; updateBanner asks the monitor again.
        updateBanner();
    }
}
