/*
 * Holds a schedule's enabled and paused flags, interval in milliseconds, last run time and retry
 * count; copyOf builds a duplicate that shares nothing with its source.
 */
package torrent.safe.watch.data.model;

public class ScheduleConfig {
    
    private boolean enabled, paused;
    
    private long intervalMillis, lastRun;
    
    /**
     * A plain int with no bounds, so setRetryCount accepts negative values as well.
     */
    private int retryCount;

    /**
     * Copies all five fields one by one into a new instance; because they are primitives, changing
     * the copy never affects the input. A null input throws NullPointerException.
     */
    public static ScheduleConfig copyOf(final ScheduleConfig input) {
        final ScheduleConfig out = new ScheduleConfig();
        out.paused = input.paused;
        out.enabled = input.enabled;
        out.lastRun = input.lastRun;
        out.retryCount = input.retryCount;
        out.intervalMillis = input.intervalMillis;
        return out;
    }

    public void setRetryCount(final int in) {
        retryCount = in;
    }

    public void setLastRun(final long in) {
        lastRun = in;
    }

    public void setEnabled(final boolean in) {
        enabled = in;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setIntervalMillis(final long in) {
        intervalMillis = in;
    }

    public void setPaused(final boolean in) {
        paused = in;
    }

    public long getIntervalMillis() {
        return intervalMillis;
    }

    public boolean getPaused() {
        return paused;
    }

    public long getLastRun() {
        return lastRun;
    }
}
