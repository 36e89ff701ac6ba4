/*
 * Registers itself on the countdown when it is built. It reads the lead time from the current
 * settings on every change, so a config update applies from the next tick.
 */
package torrent.safe.watch.connection;

import torrent.safe.watch.data.engine.countdown.CountdownPresenter;
import torrent.safe.watch.data.engine.countdown.CountdownState;
import torrent.safe.watch.data.metadata.TorrentStats;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.ui.AppNavigator;

/**
 * Warns once per free session, by notification, when the time left on the countdown comes down to
 * the lead time that the remote config gives next to the session length.
 */
public final class ProgressWatcher implements CountdownPresenter.CountdownListener {
    private final AppNavigator navigator;
    private final Broadcaster settings;
    private boolean warned;

    public ProgressWatcher(AppNavigator navigator, Broadcaster settings, CountdownPresenter countdown) {
        this.navigator = navigator;
        this.settings = settings;
        countdown.addListener(this, false);
    }

    @Override
    public void onCountdownChanged(CountdownState state) {
        if (!state.isStarted()) {
            // Clearing the flag whenever the countdown is not started lets the next session warn
            // again.
            warned = false;
            return;
        }
        TorrentStats stats = settings.getCurrent().getPath().getStats();
        // Example: with getPieceLength at 60 and elapsed ticking 61, 60, 59, the warning fires at
        // 60 only. A null stats value or an elapsed of 0 never warns.
        if (!warned && stats != null && state.getElapsed() > 0 && state.getElapsed() <= stats.getPieceLength()) {
            warned = true;
            navigator.showSessionEndedNotification(state.getElapsed());
        }
    }
}
