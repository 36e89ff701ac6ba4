/*
 * Callback contract of three download events; the interface itself fixes no call order or thread.
 */
package torrent.safe.watch.listener;

/** Hears how one HTTP download goes: its progress (percent, bytes per second), a failure, its end. */
public interface DownloadListener {
    void onProgress(int percentage, long speed);

    void onError();

    void onComplete();
}
