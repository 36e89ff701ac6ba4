/*
 * Keeps one DownloadTask per link string in a concurrent map, and pause, resume, cancel and remove
 * find their task by that key. enqueue and add do their database work on TaskRunner and then call
 * start. start may first resolve a file name asynchronously; launch then cancels any task already
 * under the link and puts a new FileDownloadTask in its place. The Scheduler is every task's
 * ProgressCallback, so isPaused reports the hold flag. A task's finish callback removes its map
 * entry.
 */
package torrent.safe.watch;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

import torrent.safe.watch.async.TaskRunner;
import torrent.safe.watch.data.NetworkProvider;
import torrent.safe.watch.data.prefs.FilePrefs.FilePrefBinding;
import torrent.safe.watch.data.torrent_downloader.database.dao.TorrentTable;
import torrent.safe.watch.data.torrent_downloader.model.TorrentItem;
import torrent.safe.watch.playback.NetworkMonitor;
import torrent.safe.watch.segment.FileNameCallback;
import torrent.safe.watch.segment.SegmentFetcher;
import torrent.safe.watch.util.FieldNameLookup;

/**
 * The queue of HTTP downloads (stored rows with hashRequired set): one FileDownloadTask per link. While the hold
 * is on (activate(), when the download session is shut down) the tasks stop and new ones wait; deactivate() lets
 * them run again.
 */
public class Scheduler implements DownloadTask.ProgressCallback {

    private final Context context;
    private final OkHttpClient client;
    private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();
    /**
     * Volatile because activate and deactivate write it while tasks read it through isPaused on
     * their own threads.
     */
    private volatile boolean held;

    public Scheduler(Context context, FilePrefBinding storageLocationPref, NetworkMonitor networkMonitor, FieldNameLookup fieldNameLookup) {
        this.context = context;
        this.client = NetworkProvider.get();
    }

    @Override
    public boolean isPaused() {
        return held;
    }

    // Stores a new download and starts it.
    public void enqueue(TorrentItem item) {
        TaskRunner.run(() -> {
            // Set before the insert so that the stored row carries it.
            item.hashRequired = true;
            Uri uri = TorrentTable.insert(context, item);
            // A failed insert (null URI) starts nothing and reports nothing. On success the
            // numeric id at the end of the returned URI becomes downloadId.
            if (uri != null) {
                item.downloadId = ContentUris.parseId(uri);
                start(item);
            }
        });
    }

    // Stores the item's new link and downloads from it.
    public void add(TorrentItem item) {
        TaskRunner.run(() -> {
            TorrentTable.updateCount(context, item);
            start(item);
        });
    }

    // (Re)creates the item's task, first asking the server for a file name when the item has none.
    public void start(TorrentItem item) {
        // The link string is the map key. Two items with the same URI share one slot, and the
        // newer one replaces the older.
        final String link = item.uri.toString();
        if (TextUtils.isEmpty(item.fileName)) {
            // The name arrives through the callback, possibly later and on another thread, and
            // launch runs there. The found flag is not read, so a null name is passed on as it is.
            resolveFileName(link, (fileName, found) -> launch(link, item, fileName));
        } else {
            launch(link, item, null);
        }
    }

    private void launch(String link, TorrentItem item, String fileName) {
        DownloadTask previous = tasks.get(link);
        if (previous != null) {
            // Cancels the task already running for this link before the new one takes its place.
            previous.cancelTask();
        }
        // With a null ListCallback, status changes are not reported here. The finish callback
        // removes the entry by link.
        DownloadTask task = new FileDownloadTask(context, client, client, item, fileName, null,
                () -> onFinished(link), this);
        tasks.put(link, task);
        task.startTask();
    }

    private void onFinished(String link) {
        tasks.remove(link);
    }

    public void pause(String link) {
        DownloadTask task = tasks.get(link);
        if (task != null) {
            task.pause();
        }
    }

    public void resume(String link) {
        DownloadTask task = tasks.get(link);
        if (task != null) {
            // Restarts the existing task object. A link with no task, finished or never started,
            // is ignored.
            task.startTask();
        }
    }

    public void cancel(String link) {
        DownloadTask task = tasks.get(link);
        if (task != null) {
            task.cancelTask();
        }
    }

    public void remove(String link) {
        // Unlike cancel, this also drops the map entry, so a later pause or resume on this link
        // does nothing.
        DownloadTask task = tasks.remove(link);
        if (task != null) {
            task.cancelTask();
        }
    }

    public void activate() {
        held = true;
        for (DownloadTask task : tasks.values()) {
            // Calls pauseTask(true) on every task, including those the user already paused. Tasks
            // created meanwhile learn of the hold through isPaused.
            task.pauseTask(true);
        }
    }

    public void deactivate() {
        held = false;
        for (DownloadTask task : tasks.values()) {
            // A task the user paused stays paused.
            if (task.getItem().status != 1001 || task.getItem().active) {
                task.startTask();
            }
        }
    }

    public void resolveFileName(String link, FileNameCallback callback) {
        SegmentFetcher.resolveFileName(client, link, callback);
    }
}
