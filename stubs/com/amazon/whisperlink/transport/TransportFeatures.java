// Stand-in of the WhisperLink host/platform (not served): what a channel offers; channels are ordered
// by priority.
package com.amazon.whisperlink.transport;

public class TransportFeatures implements Comparable<TransportFeatures> {
    private int priority;

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int compareTo(TransportFeatures other) {
        return Integer.compare(this.priority, other.priority);
    }
}
