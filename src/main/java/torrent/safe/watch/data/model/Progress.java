/*
 * Holds a byte count and a complete flag as a plain bean.
 */
package torrent.safe.watch.data.model;

public class Progress {

    private long bytes;
    private boolean complete;

    public long getBytes() {
        return bytes;
    }

    public void setBytes(long bytes) {
        this.bytes = bytes;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public boolean isComplete() {
        return complete;
    }
}
