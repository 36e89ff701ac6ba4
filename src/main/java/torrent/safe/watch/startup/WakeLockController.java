/*
 * Subscribes to the config flag; each time it reports true, the torrent actions receive the
 * navigator's clearState through runIfAllowed.
 */
package torrent.safe.watch.startup;

import torrent.safe.watch.components.Action;
import torrent.safe.watch.components.StateListener;
import torrent.safe.watch.control.TorrentActions;
import torrent.safe.watch.data.ConfigStore;
import torrent.safe.watch.ui.AppNavigator;

/**
 * When the config flag turns on, hands the navigator's clearState action to the torrent actions.
 */
public final class WakeLockController {

    public WakeLockController(ConfigStore.ConfigStoreListener source, AppNavigator view, TorrentActions controller) {
        source.addListener((StateListener<Boolean>) state -> bindCallback(controller, view, state));
    }

    /**
     * A false state does nothing, and a null Boolean would fail on unboxing.
     */
    private static void bindCallback(TorrentActions controller, AppNavigator view, Boolean state) {
        if (state) {
            controller.runIfAllowed((Action) view::clearState);
        }
    }
}
