/*
 * Mutable holder for a torrent's multi-file flag, transfer totals and piece figures. All fields
 * are primitives, so unset values read as false or zero. The byte counts and piece length are
 * longs, which leaves room for values past 2 GB, while the piece count is an int.
 */
package torrent.safe.watch.data.metadata;

public class TorrentStats {

    private boolean multiFile;
    private long uploaded;
    private long pieceLength;
    private long downloaded;
    private int pieces;

    public boolean isMultiFile() {
        return multiFile;
    }

    public void setMultiFile(boolean multiFile) {
        this.multiFile = multiFile;
    }

    public long getUploaded() {
        return uploaded;
    }

    public void setUploaded(long uploaded) {
        this.uploaded = uploaded;
    }

    public long getPieceLength() {
        return pieceLength;
    }

    public void setPieceLength(long pieceLength) {
        this.pieceLength = pieceLength;
    }

    public long getDownloaded() {
        return downloaded;
    }

    public void setDownloaded(long downloaded) {
        this.downloaded = downloaded;
    }

    public int getPieces() {
        return pieces;
    }

    public void setPieces(int pieces) {
        this.pieces = pieces;
    }
}
