/*
 * An Android CountDownTimer with a 1000 ms interval that forwards each tick's milliseconds left to
 * its TickListener. onFinish sends 0, so a 5000 ms countdown ends with a 0 tick.
 */
package torrent.safe.watch.data.engine.countdown;

import android.os.CountDownTimer;

public final class SessionCountdown extends CountDownTimer {
    private final TickListener listener;
    private long remaining;

    SessionCountdown(long millisInFuture, TickListener listener) {
        super(millisInFuture, 1_000);
        this.listener = listener;
        remaining = millisInFuture;
    }

    @Override
    public void onFinish() {
        remaining = 0;

        TickListener listener = this.listener;
        if (listener != null) {
            listener.onTick(0);
        }
    }

    @Override
    public void onTick(long millis) {
        remaining = millis;

        TickListener listener = this.listener;
        if (listener != null) {
            listener.onTick(millis);
        }
    }
}
