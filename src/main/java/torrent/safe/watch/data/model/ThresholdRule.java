/*
 * Extends BaseItem with a priority and two minimums, hours and count, that matches checks against.
 */
package torrent.safe.watch.data.model;

import java.util.concurrent.TimeUnit;

public class ThresholdRule extends BaseItem {
    
    private int priority, minHours, minCount;

    public int getMinHours() {
        return minHours;
    }

    public void setMinHours(final int in) {
        minHours = in;
    }

    /**
     * True only when both minimums are met. Duration is truncated to whole hours first: 5,400,000
     * ms is 1.5 h, which becomes 1, so minHours 2 fails even with enough files.
     */
    public boolean matches(final long duration, final int files) {
        
        final boolean hoursReached = TimeUnit.MILLISECONDS.toHours(duration) >= minHours;
        
        final boolean countReached = files >= minCount;
        
        return hoursReached && countReached;
    }

    public int getMinCount() {
        return minCount;
    }

    public void setMinCount(final int in) {
        minCount = in;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(final int in) {
        priority = in;
    }
}
