/*
 * Signals from BufferingWatcher: buffering finished, or the timer hit 5000.
 */
package torrent.safe.watch.ui.video_buffering;

interface BufferingListener {
    void onBufferingComplete();

    void onBufferingStalled();
}
