/*
 * Ties the VPN connection state to a countdown and to torrent work. On connect it restarts torrent
 * work and may start the countdown from the details' stats. A stopped state stops the countdown.
 * Countdown updates either end the session with a timeout or shut torrent work down. Both
 * listeners register in the constructor, so each instance reacts from creation.
 */
package torrent.safe.watch.connection;

import android.content.Context;

import com.valtavo.connection.VpnState;

import torrent.safe.watch.event.EventDispatcher;
import torrent.safe.watch.control.TorrentActions;
import torrent.safe.watch.data.ConfigStore;
import torrent.safe.watch.data.engine.EnginePresenter;
import torrent.safe.watch.data.engine.SessionTimeout;
import torrent.safe.watch.data.engine.countdown.CountdownPresenter;
import torrent.safe.watch.data.engine.countdown.CountdownState;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.model.TorrentDetails;
import torrent.safe.watch.data.metadata.TorrentStats;
import torrent.safe.watch.data.prefs.BooleanPrefSecond.BooleanPrefSecondBinding;
import torrent.safe.watch.data.torrent_downloader.database.dao.TorrentTable;
import torrent.safe.watch.ui.AppNavigator;
import torrent.safe.watch.util.AppUtils;

public final class ConnectionStateHandler
        implements CountdownPresenter.CountdownListener, EnginePresenter.SettingsListener {
    private final Context context;
    private final AppNavigator notifier;
    private final ConfigStore.ConfigStoreListener prefs;
    private final EnginePresenter state;
    private final CountdownPresenter vpnController;
    private final Broadcaster repository;
    private final BooleanPrefSecondBinding network;
    private final TorrentActions tracker;

    public ConnectionStateHandler(Context context, AppNavigator notifier,
                                  ConfigStore.ConfigStoreListener prefs, EnginePresenter state,
                                  CountdownPresenter vpnController, Broadcaster repository,
                                  BooleanPrefSecondBinding network,
                                  TorrentActions tracker) {
        this.context = context;
        this.notifier = notifier;
        this.prefs = prefs;
        this.state = state;
        this.vpnController = vpnController;
        this.repository = repository;
        this.network = network;
        this.tracker = tracker;
        state.addListener(this, false);
        vpnController.addListener(this, false);
    }

    @Override
    public void onVpnStateChanged(VpnState state, boolean clientMode) {
        if (state instanceof VpnState.ConnectedState) {
            // Torrent work restarts on every connected event, before the countdown decision and
            // regardless of its outcome.
            tracker.startOrRetry();
            TorrentDetails details = repository.getCurrent();
            // The countdown starts only when the localized-context check returns false and the
            // stats exist and are multi-file. The uploaded value is the starting amount.
            if (!AppUtils.createLocalizedContext(context, details
                    .getExternalId())) {
                TorrentStats stats = details.getPath().getStats();
                if (stats != null && stats.isMultiFile()) {
                    vpnController.start(stats.getUploaded());
                    return;
                }
            }
        } else if (VpnState.isStopped(state)) {
            vpnController.stop();
        }
    }

    @Override
    public void onCountdownChanged(CountdownState data) {
        // Example: started with elapsed 0 or below triggers the timeout path, running with elapsed
        // 5 triggers a shutdown. In the timeout path the event is sent first, then the
        // interruption check, then the session fails with the remaining value.
        if (data.isStarted() && data.getElapsed() <= 0) {
            EventDispatcher.sendEvent078();
            handleAutoReconnect();
            this.state.getSession().fail(new SessionTimeout(data.getRemaining()));
        } else if (data.isRunning() && data.getElapsed() > 0) {
            tracker.shutdown();
        }
    }

    private void handleAutoReconnect() {
        // Shuts torrents down and shows the interruption notice only when the preference is
        // disabled, the network flag is true and the table holds torrents.
        if (!prefs.isEnabled() && network.getCurrent().getValue()
                && TorrentTable.hasTorrents(context)) {
            tracker.shutdown();
            notifier.showInterruptionNotification();
        }
    }
}
