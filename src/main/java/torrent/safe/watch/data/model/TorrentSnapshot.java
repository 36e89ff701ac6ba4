/*
 * A TorrentRecord subclass that adds a comment and a creation date, with copyOf building a new
 * snapshot from an existing one.
 */
package torrent.safe.watch.data.model;

public final class TorrentSnapshot extends TorrentRecord {

    private String comment;
    private long creationDate;

    public static TorrentSnapshot copyOf(TorrentSnapshot source) {

        TorrentSnapshot tar = new TorrentSnapshot();

        // The three item fields are copied through TorrentItem.copyOf. The fields assigned below
        // are taken as they are, so the copy refers to the same values as the source.
        tar.metadata = TorrentItem.copyOf(source.getMetadata());
        tar.original = TorrentItem.copyOf(source.getOriginal());
        tar.override = TorrentItem.copyOf(source.getOverride());

        tar.duration = source.duration;
        tar.startTime = source.startTime;
        tar.finished = source.finished;
        tar.tracker = source.tracker;
        tar.preferences = source.preferences;
        tar.filter = source.filter;

        tar.comment = source.comment;
        tar.creationDate = source.creationDate;

        return tar;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCreationDate(long creationDate) {
        this.creationDate = creationDate;
    }

    public long getCreationDate() {
        return creationDate;
    }

    public String getComment() {
        return comment;
    }
}
