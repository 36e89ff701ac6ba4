package torrent.safe.watch.data.torrent_downloader.events;

public class TorrentConfig {
    public int seeders;
    public int leechers;
    public int totalBytes;
    public PlaybackState engine;
    public int priority;
    public String path;

    public TorrentConfig() {
        this(PlaybackState.DEFAULT, 0, 0, 0, 0, TorrentException.xorDecode(
                ""));
    }

    public TorrentConfig(PlaybackState engine, int seeders, int leechers, int totalBytes, int priority, String path) {
        this.engine = engine;
        this.seeders = seeders;
        this.leechers = leechers;
        this.totalBytes = totalBytes;
        this.priority = priority;
        this.path = path;
    }
}
