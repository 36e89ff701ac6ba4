/*
 * Keeps the shared state of one download: the item, the HTTP client, the listeners, the cancel and
 * running flags, a pool of three threads and a stop signal. Subclasses do the work through
 * prepare, startTask, pause, pauseTask and cancelTask. The constructor calls prepare(fileName)
 * last, after setting every field it owns. Java runs a subclass's field initialisers and
 * constructor body only after this constructor returns, so prepare sees those subclass fields
 * unset.
 */
package torrent.safe.watch;

import android.content.Context;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

import torrent.safe.watch.data.torrent_downloader.model.TorrentItem;
import torrent.safe.watch.listener.DownloadListener;

/** One HTTP download of a stored item: the state its subclass works on and the controls the Scheduler uses. */
public abstract class DownloadTask {

    /** Told when the task's item has changed (name, path). */
    public interface ListCallback {
        void onStatusChanged(DownloadTask task);
    }

    /** Told when the task has finished its file. */
    public interface DetailsCallback {
        void onFinished();
    }

    /** Says whether downloads must hold for now. */
    public interface ProgressCallback {
        boolean isPaused();
    }

    protected final Context context;
    final OkHttpClient client;
    protected final TorrentItem torrent;
    /**
     * Copy-on-write, so worker threads can walk the listeners while others add or remove them. A
     * null listener passed to the constructor is never stored.
     */
    protected final CopyOnWriteArrayList<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Bytes per read, 8 KiB.
     */
    final int bufferSize = 8192;
    /**
     * Volatile because stopDownload sets it on the caller's thread and the workers read it on
     * theirs.
     */
    volatile boolean cancelled;
    volatile boolean running;
    protected boolean status_changed;
    protected ListCallback statusListener;
    protected DetailsCallback finishListener;
    final ProgressCallback pauseMonitor;
    /**
     * Every task creates its own three-thread pool when it is constructed.
     */
    protected ExecutorService executor = Executors.newFixedThreadPool(3);
    // Emits true when the running requests must stop.
    final Subject<Boolean> detailsSubject = PublishSubject.<Boolean>create().toSerialized();

    public DownloadTask(Context context, OkHttpClient client, OkHttpClient secondClient, TorrentItem torrent, String fileName,
                        ListCallback list, DetailsCallback details, ProgressCallback progress, DownloadListener listener) {
        this.context = context;
        this.client = client;
        this.torrent = torrent;
        this.statusListener = list;
        this.finishListener = details;
        this.pauseMonitor = progress;
        if (listener != null) {
            listeners.add(listener);
        }
        prepare(fileName);
    }

    public TorrentItem getItem() {
        return torrent;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * The flag is set before the signal, so a worker that wakes on the signal and checks cancelled
     * already sees true.
     */
    protected void stopDownload() {
        cancelled = true;
        detailsSubject.onNext(true);
    }

    protected abstract void prepare(String fileName);

    public abstract void pauseTask(boolean paused);

    public abstract void cancelTask();

    public abstract void pause();

    public abstract void startTask();
}
