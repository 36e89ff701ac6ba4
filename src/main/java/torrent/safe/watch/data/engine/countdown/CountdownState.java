/*
 * Mutable countdown values, changed only from its own package.
 */
package torrent.safe.watch.data.engine.countdown;

public final class CountdownState {
    private boolean started;
    private boolean running;
    private long remaining;
    private long elapsed;

    void setElapsed(long millis) {
        elapsed = millis;
    }

    public boolean isRunning() {
        return running;
    }

    public long getRemaining() {
        return remaining;
    }

    void start(long millis) {
        started = true;
        running = false;
        remaining = millis;
        // Both remaining and elapsed begin at the full duration; later ticks overwrite only
        // elapsed.
        elapsed = millis;
    }

    public long getElapsed() {
        return elapsed;
    }

    void resume() {
        started = true;
        running = true;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Clears every field, so isStarted is false and start may run again.
     */
    void reset() {
        started = false;
        running = false;
        remaining = 0;
        elapsed = 0;
    }
}
