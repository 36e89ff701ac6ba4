/*
 * Pairs a wall-clock reader with a tick source so a component can record a tick and later ask
 * whether a given interval has passed since it.
 */
package torrent.safe.watch.data.clock;

public interface Clocks {

    interface TickSource {
        void tick();

        long getTime();
    }

    final class Clock {
        public long now() {
            return System.currentTimeMillis();
        }
    }

    // The time since the source's last tick, read with the clock.
    final class ClockComponent {
        private final Clock clock;
        private final TickSource source;

        public ClockComponent(Clock clock, TickSource source) {
            this.clock = clock;
            this.source = source;
        }

        /**
         * Subtracts the source's time from Clock's milliseconds and compares with >=, so with the
         * source at 1000 and now at 1500 an interval of 500 is true and 501 false.
         */
        public boolean hasElapsed(long interval) {
            return clock.now() - source.getTime() >= interval;
        }

        public void tick() {
            source.tick();
        }
    }
}
