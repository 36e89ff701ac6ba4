/*
 * Times how long the lifecycle stays active and hands that time, divided by 1000, to a
 * ProgressListener. The first resume creates and starts one ElapsedTimer, with no tick callback.
 * Stop releases it. The reference is kept after release, so later resumes do not create a new
 * timer. reportAndStop reports once if asked and then releases the timer.
 */
package torrent.safe.watch.ui.video_buffering;

import androidx.lifecycle.Lifecycle;

import torrent.safe.watch.data.tvshow.Stamp;
import torrent.safe.watch.ui.helper.ElapsedTimer;

class BufferingProgressTracker {

    private final ProgressListener listener;
    private ElapsedTimer timer;

    BufferingProgressTracker(Lifecycle lifecycle, ProgressListener listener) {
        this.listener = listener;
        LifecycleEventBinder.create(lifecycle)
                .onResume(this::startTimer)
                .onStop(this::stopTimer)
                .start();
    }

    private void startTimer() {
        if (timer == null) {
            // The null callback means this timer only measures; it does not drive any tick logic.
            timer = new ElapsedTimer(null, Stamp.xorChars(""));
            timer.start();
        }
    }

    private void stopTimer() {
        if (timer != null) {
            timer.release();
        }
    }

    void reportAndStop(boolean reportProgress) {
        // Nothing is reported if the lifecycle never resumed, because the timer is still null
        // then.
        if (reportProgress && listener != null && timer != null) {
            // Integer division drops the remainder: an elapsed value of 2999 reports 2.
            listener.onProgress(timer.getElapsed() / 1000);
        }
        stopTimer();
    }

}
