/*
 * Static setters for ConfirmationActivity's three dependency fields. Its onCreate uses
 * vpnController right after injection, so that field must be set by then.
 */
package torrent.safe.watch.ui.confirm;

import torrent.safe.watch.playback.NetworkMonitor;
import torrent.safe.watch.control.TorrentActions;
import torrent.safe.watch.ui.AppNavigator;

public final class ConfirmationActivityInjector {
    public static void setSettings(ConfirmationActivity confirmationActivity, NetworkMonitor moviesDataSource) {
        confirmationActivity.settings = moviesDataSource;
    }

    public static void setVpnController(ConfirmationActivity confirmationActivity, TorrentActions vpnController) {
        confirmationActivity.vpnController = vpnController;
    }

    public static void setNavigator(ConfirmationActivity confirmationActivity, AppNavigator navigator) {
        confirmationActivity.navigator = navigator;
    }
}
