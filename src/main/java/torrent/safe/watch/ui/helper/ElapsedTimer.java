/*
 * Counts elapsed time in whole seconds on a handler from HandlerFactory and passes the running
 * total to the listener on each tick. The ticker reposts itself every second even while paused, so
 * pausing stops only the counting, not the loop. The loop ends only when release or reset removes
 * all posted callbacks.
 */
package torrent.safe.watch.ui.helper;

import android.os.Handler;

import torrent.safe.watch.di.AppModule;
import torrent.safe.watch.util.HandlerFactory;

public class ElapsedTimer {

    private TickListener listener;
    private Handler handler;
    private long elapsed;
    private boolean paused = true;
    private Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!paused) {
                // Each tick adds exactly 1000 ms, so the total is the tick count times one second,
                // not measured wall time.
                elapsed += 1000;
                if (listener != null) listener.onTick(elapsed);
            }
            handler.postDelayed(this, 1000);
        }
    };

    public ElapsedTimer(TickListener listener, String name) {
        this.listener = listener;
        handler = HandlerFactory.create(AppModule.decrypt("") + name);
    }

    public void start() {
        if (handler != null) {
            handler.postDelayed(ticker, 1000L);
        }
        paused = false;
    }

    public void reset() {
        elapsed = 0L;
        paused = true;
        // Pending ticks are cleared before start posts again, so after a reset a single ticker
        // chain runs from zero.
        handler.removeCallbacksAndMessages(null);
        start();
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public long getElapsed() {
        return elapsed;
    }

    public void release() {
        paused = true;
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    public interface TickListener {
        void onTick(long milliseconds);
    }
}
