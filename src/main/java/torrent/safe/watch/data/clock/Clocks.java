package torrent.safe.watch.data.clock;

public interface Clocks {

    interface TickSource {
        void tick();

        long getTime();
    }

    final class Clock {
    }

    final class ClockComponent {
        private final Clock clock;
        private final TickSource source;

        public ClockComponent(Clock clock, TickSource source) {
            this.clock = clock;
            this.source = source;
        }
    }
}
