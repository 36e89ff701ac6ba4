/*
 * Receives the milliseconds left on each tick, 0 at finish.
 */
package torrent.safe.watch.data.engine.countdown;

interface TickListener {
    void onTick(long remainingMillis);
}
