/*
 * TorrentDetails carrying an array of TorrentProgress segments; the array reference is stored and
 * returned without copying.
 */
package torrent.safe.watch.model;

public class TorrentSegments extends TorrentDetails {

    private TorrentProgress[] segments;

    public TorrentProgress[] getSegments() {
        return segments;
    }

    public void setSegments(TorrentProgress[] segments) {
        this.segments = segments;
    }
}
