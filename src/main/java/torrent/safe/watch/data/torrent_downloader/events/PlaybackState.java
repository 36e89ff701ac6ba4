/*
 * Names each streaming phase; DEFAULT is declared first, so its ordinal() is 0.
 */
package torrent.safe.watch.data.torrent_downloader.events;

/** The phase a streamed torrent is in, as PlaybackThread reports it. */
public enum PlaybackState {
    DEFAULT,
    CONNECTING,
    PREPARING,
    BUFFERING,
    DOWNLOADING,
    SEEKING,
    FINISHED,
    PLAYING
}
