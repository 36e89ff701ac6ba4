package torrent.safe.watch.startup;

import torrent.safe.watch.components.StateListener;
import torrent.safe.watch.data.ConfigStore;
import torrent.safe.watch.data.SessionHolder;
import torrent.safe.watch.ui.helper.ElapsedTimer;

/**
 * Runs a timer that refreshes the session delay about every five seconds; the timer is
 * paused while the config flag is off.
 */
public final class ProgressReporter {

    public ProgressReporter(ConfigStore.ConfigStoreListener source) {
        final ElapsedTimer timer = new ElapsedTimer(elapsedMs -> {
            if (elapsedMs % 5000L < 1000L) {
                SessionHolder.setDelay(5000L);
            }
        }, ProgressReporter.class.getSimpleName());
        timer.start();

        source.addListener((StateListener<Boolean>) state -> applyPausedState(timer, state));
    }

    private static void applyPausedState(ElapsedTimer timer, Boolean state) {
        timer.setPaused(!state);
    }
}
