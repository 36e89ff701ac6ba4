/*
 * A mutable progress snapshot for onConfigChanged. It holds the playback state, the total and
 * finished piece counts, the seeder and leecher counts, and a speed label, all as public fields
 * that callers can change directly.
 */
package torrent.safe.watch.data.torrent_downloader.events;

public class TorrentConfig {
    public int totalPieces;
    public int donePieces;
    public int seeders;
    public PlaybackState state;
    public int leechers;
    public String speedText;

    /**
     * Starts in PlaybackState.DEFAULT with every count set to zero.
     */
    public TorrentConfig() {
        this(PlaybackState.DEFAULT, 0, 0, 0, 0, TorrentException.xorDecode(
                ""));
    }

    public TorrentConfig(PlaybackState state, int totalPieces, int donePieces, int seeders, int leechers, String speedText) {
        this.state = state;
        this.totalPieces = totalPieces;
        this.donePieces = donePieces;
        this.seeders = seeders;
        this.leechers = leechers;
        this.speedText = speedText;
    }
}
