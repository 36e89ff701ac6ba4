/*
 * Adds a long progress counter to the fields inherited from BaseItem.
 */
package torrent.safe.watch.data.model;

public class ProgressItem extends BaseItem {
    
    private long progress;

    public long getProgress() {
        return progress;
    }

    public void setProgress(final long in) {
        progress = in;
    }
}
