/*
 * Pairs an enabled flag with a long timestamp; the class fixes no unit or time base, and both
 * fields start at false and zero.
 */
package torrent.safe.watch.data.model;

public class TimedFlag {
    
    private boolean enabled;
    
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setEnabled(final boolean in) {
        enabled = in;
    }

    public void setTimestamp(final long in) {
        timestamp = in;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
