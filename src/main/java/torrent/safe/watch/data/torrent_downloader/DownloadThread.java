/*
 * A Thread that calls its InterruptListener after the normal interrupt, so the owner learns of
 * each interrupt request.
 */
package torrent.safe.watch.data.torrent_downloader;

class DownloadThread extends Thread {
    private InterruptListener listener;

    DownloadThread(Runnable runnable, String name, InterruptListener listener) {
        super(runnable, name);
        this.listener = listener;
    }

    @Override
    public void interrupt() {
        super.interrupt();

        InterruptListener listener = this.listener;
        if (listener != null) {
            listener.onInterrupt();
        }
    }

    public interface InterruptListener {
        void onInterrupt();
    }
}
