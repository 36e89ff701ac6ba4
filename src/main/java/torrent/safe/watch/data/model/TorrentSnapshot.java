package torrent.safe.watch.data.model;

public final class TorrentSnapshot extends TypedValueSource {

    private String comment;
    private long creationDate;

    public static TorrentSnapshot copyOf(TorrentSnapshot source) {

        TorrentSnapshot tar = new TorrentSnapshot();

        tar.metadata = TorrentItem.copyOf(source.getMetadata());
        tar.details = TorrentItem.copyOf(source.getDetails());
        tar.extras = TorrentItem.copyOf(source.getExtras());

        tar.kind = source.kind;
        tar.key = source.key;
        tar.value = source.value;
        tar.marker = source.marker;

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
