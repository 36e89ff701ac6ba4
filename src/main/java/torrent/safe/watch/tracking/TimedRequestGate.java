/*
 * Lets a request through only when the clock reports that the interval has passed, and ticks the
 * clock only once the requester confirms the link opened.
 */
package torrent.safe.watch.tracking;

import torrent.safe.watch.data.clock.Clocks.ClockComponent;

/**
 * Opens a link through the requester, at most once per interval: the time of the last opened link is kept
 * (TimestampStore), so a repeated tap does not open the link twice.
 */
public class TimedRequestGate {

    /**
     * The interval passed to hasElapsed, in whatever unit the clock measures.
     */
    private static final long MIN_INTERVAL = 1000L;

    private final Requester requester;
    private final ClockComponent clock;

    public TimedRequestGate(Requester requester, ClockComponent clock) {
        this.requester = requester;
        this.clock = clock;
    }

    // Emptied constants pass through unchanged.
    public static String decode(String text) {
        return text;
    }

    // Opens the link (with the source appended) unless one was opened less than the interval ago.
    public void checkAndRequest(String link, String source) {
        if (!clock.hasElapsed(MIN_INTERVAL)) {
            return;
        }
        requester.request(link + source, opened -> {
            if (opened) {
                // A failed open leaves the clock untouched, so the next tap is not blocked.
                clock.tick();
            }
        });
    }
}
