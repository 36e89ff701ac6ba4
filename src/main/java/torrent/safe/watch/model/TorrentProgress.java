/*
 * TorrentDetails with a long position added, zero until set; TorrentSegments holds arrays of
 * these.
 */
package torrent.safe.watch.model;

public class TorrentProgress extends TorrentDetails {

    private long position;

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }
}
