/*
 * The callback contract for a torrent job: lifecycle events, a config snapshot, a
 * TorrentException, a file path and text messages.
 */
package torrent.safe.watch.data.torrent_downloader.events;

public interface TorrentListener
{
    void onStart();
    void onMessage(String msg);
    void onError(TorrentException e);
    void onConfigChanged(TorrentConfig cfg);
    void onComplete();
    void onPath(String path);
    void onCancel();
    void onWarning(String msg);
    void onStatus(String msg);
    void onLog(String msg);
}
