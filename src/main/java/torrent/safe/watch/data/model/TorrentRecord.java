/*
 * Groups three TorrentItem snapshots, two Peer values, tracker info, timing and a finished flag
 * for one torrent, and provides copyOf plus a static XOR transform reached through two aliases.
 * copyOf duplicates the items but shares the other objects.
 */
package torrent.safe.watch.data.model;

public class TorrentRecord {
    
    /**
     * Fields are protected, so subclasses can read and set them directly without the setters.
     */
    protected boolean finished;
    
    protected TorrentItem metadata, original, override;
    
    protected Peer preferences, filter;
    
    protected TrackerInfo tracker;
    
    protected long startTime, duration;

    /**
     * Walks backward, XORing chars into the same positions with 73 and 83 in turn, starting with
     * 73 on the last char; for a 2-char input, index 1 uses 73 and index 0 uses 83. Running it
     * twice restores the input.
     */
    public static String reverseMask(final Object input) {
        final String text = (String) input;
        final int len = text.length();
        final char[] out = new char[len];
        int i = len - 1;
        while (i >= 0) {
            final char c = text.charAt(i);
            --i;
            out[i + 1] = (char) (c ^ 73);
            if (i < 0) {
                break;
            }
            final char d = text.charAt(i);
            --i;
            out[i + 1] = (char) (d ^ 83);
        }
        return new String(out);
    }

    /**
     * Requires metadata, original and override to be non-null, because TorrentItem.copyOf reads
     * fields of its argument directly. Those three become separate objects, while tracker,
     * preferences and filter stay shared with the input, so changes to them show through both
     * records.
     */
    public static TorrentRecord copyOf(final TorrentRecord input) {
        final TorrentRecord out = new TorrentRecord();
        out.metadata = TorrentItem.copyOf(input.getMetadata());
        out.original = TorrentItem.copyOf(input.getOriginal());
        out.override = TorrentItem.copyOf(input.getOverride());
        out.duration = input.duration;
        out.startTime = input.startTime;
        out.finished = input.finished;
        out.tracker = input.tracker;
        out.preferences = input.preferences;
        out.filter = input.filter;
        return out;
    }

    public TorrentItem getMetadata() {
        return metadata;
    }

    public void setStartTime(final long in) {
        startTime = in;
    }

    public void setMetadata(final TorrentItem in) {
        metadata = in;
    }

    public void setTracker(final TrackerInfo in) {
        tracker = in;
    }

    public void setFilter(final Peer in) {
        filter = in;
    }

    public void setFinished(final boolean in) {
        finished = in;
    }

    public TorrentItem getOriginal() {
        return original;
    }

    public void setDuration(final long in) {
        duration = in;
    }

    public void setOverride(final TorrentItem in) {
        override = in;
    }

    public void setPreferences(final Peer in) {
        preferences = in;
    }

    public Peer getPreferences() {
        return preferences;
    }

    public void setOriginal(final TorrentItem in) {
        original = in;
    }

    public Peer getFilter() {
        return filter;
    }

    public boolean getFinished() {
        return finished;
    }

    public long getDuration() {
        return duration;
    }

    public long getStartTime() {
        return startTime;
    }

    public TrackerInfo getTracker() {
        return tracker;
    }

    public TorrentItem getOverride() {
        return override;
    }

    /**
     * decodeString and decode both return the same result as reverseMask.
     */
    public static String decodeString(Object value) {
        return reverseMask(value);
    }

    public static String decode(Object value) {
        return reverseMask(value);
    }
}
