/*
 * Receives BufferingProgressTracker's elapsed time, already divided by 1000.
 */
package torrent.safe.watch.ui.video_buffering;

interface ProgressListener {
    void onProgress(long time);
}
