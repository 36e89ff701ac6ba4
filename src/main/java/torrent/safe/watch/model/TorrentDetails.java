/*
 * Extends TorrentEntry with a season count held as an int, zero until set.
 */
package torrent.safe.watch.model;

public class TorrentDetails extends TorrentEntry {

    private int seasons;

    public void setSeasons(int seasons) {
        this.seasons = seasons;
    }
}
