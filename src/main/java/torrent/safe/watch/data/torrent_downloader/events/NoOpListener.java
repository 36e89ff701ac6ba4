/*
 * A TorrentListener whose every callback has an empty body. A caller can pass it wherever a
 * listener is required, and start, progress, error, completion, path, cancel and text events are
 * then dropped without any effect.
 */
package torrent.safe.watch.data.torrent_downloader.events;

/** 空实现 */
public class NoOpListener implements TorrentListener {
    @Override public void onStart()                              {}

    @Override public void onMessage(String m)                    {}

    @Override public void onError(TorrentException e)            {}

    @Override public void onConfigChanged(TorrentConfig cfg)     {}

    @Override public void onComplete()                           {}

    @Override public void onPath(String path)                    {}

    @Override public void onCancel()                             {}

    @Override public void onWarning(String m)                    {}

    @Override public void onStatus(String m)                     {}

    @Override public void onLog(String m)                        {}
}
