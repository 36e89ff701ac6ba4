/*
 * Detects stalled buffering from NetworkMonitor connectivity callbacks while the lifecycle is
 * active. A false callback starts an ElapsedTimer, and its ticks call onBufferingStalled once they
 * reach 5000. A true callback drops the timer and calls onBufferingComplete. Pause unregisters the
 * callback and pauses the timer, resume re-registers it and unpauses, and stop releases the timer.
 * With a null monitor nothing is wired and the listener stays null.
 */
package torrent.safe.watch.ui.video_buffering;

import androidx.lifecycle.Lifecycle;

import torrent.safe.watch.playback.NetworkMonitor;
import torrent.safe.watch.ui.helper.ElapsedTimer;

class BufferingWatcher {

    private BufferingListener listener;
    private ElapsedTimer timer;

    BufferingWatcher(NetworkMonitor networkMonitor, BufferingListener listener, Lifecycle lifecycle) {
        if (networkMonitor != null) {
            this.listener = listener;
            // One instance is kept so that the same object goes to addListener on resume and to
            // removeListener on pause.
            NetworkMonitor.ConnectivityListener networkListener = this::setBuffering;
            LifecycleEventBinder.create(lifecycle)
                    .onResume(() -> onResumed(networkMonitor, networkListener))
                    .onPause(() -> onPaused(networkMonitor, networkListener))
                    .onStop(this::release)
                    .start();
        }
    }

    private void release() {
        if (timer != null) {
            timer.release();
            timer = null;
        }
    }

    // Reports a stall once the elapsed time reaches 5000
    private void onTick(long ticks) {
        if (ticks >= 5000) {
            if (listener != null) {
                listener.onBufferingStalled();
            }
        }
    }

    private void onPaused(NetworkMonitor networkMonitor, NetworkMonitor.ConnectivityListener networkListener) {
        networkMonitor.removeListener(networkListener);
        setTimerPaused(true);
    }

    private void onResumed(NetworkMonitor networkMonitor, NetworkMonitor.ConnectivityListener networkListener) {
        networkMonitor.addListener(networkListener);
        setTimerPaused(false);
    }

    private void setTimerPaused(boolean paused) {
        if (timer != null) {
            // A timer with zero elapsed time is left as it is, neither paused nor unpaused.
            if (timer.getElapsed() != 0) {
                timer.setPaused(paused);
            }
        }
    }

    private void setBuffering(boolean isBuffering) {
        if (!isBuffering) {
            // Only a missing timer is created, so repeated false reports keep counting from the
            // first one instead of restarting.
            if (timer == null) {
                this.timer = new ElapsedTimer(this::onTick, (BufferingActivity.class.getSimpleName()));
                timer.start();
            }
        } else {
            // Releasing before notifying nulls the timer, so the next false report starts a fresh
            // count from zero.
            release();
            if (listener != null) {
                listener.onBufferingComplete();
            }
        }
    }

}
