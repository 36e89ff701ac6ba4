/*
 * Runs one TorrentItem through the torrent service. It creates a task and picks the item's file,
 * then adds an empty placeholder file inside the item's folder. It fills in any missing metadata:
 * tracker and magnet, file name, title and size. It starts the download and sends video files
 * without an info hash to the download queue. Every change is gathered in one flag and written to
 * TorrentTable once. Finally the torrent is paused when the item's status says so.
 */
package torrent.safe.watch.data.torrent_downloader;

import static torrent.safe.watch.util.FieldNameLookup.decode;
import static torrent.safe.watch.util.text.StringCodec.xorDecode;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

import torrent.safe.watch.UrlUtils;
import torrent.safe.watch.callback.CompletionCallback;
import torrent.safe.watch.data.torrent_downloader.database.dao.TorrentTable;
import torrent.safe.watch.data.torrent_downloader.fetch.TorrentFetcher;
import torrent.safe.watch.data.torrent_downloader.model.TorrentItem;

public class DownloadTask implements Runnable {
    private torrent.safe.watch.data.DownloadTask downloadQueue;
    private TorrentService service;
    private TorrentItem item;
    private Context context;

    public DownloadTask(Context context, TorrentService service,
                        torrent.safe.watch.data.DownloadTask downloadQueue,
                        TorrentItem item) {
        this.context = context;
        this.service = service;
        this.downloadQueue = downloadQueue;
        this.item = item;
    }

    @Override
    public void run() {
        boolean request = false;
        String id;
        try {
            // An interrupt here logs and ends the run without touching the item.
            id = TorrentFetcher.fetchTorrentTask(service, item);
        } catch (InterruptedException e) {
            com.app.logging.AppLogger.logError(e, xorDecode(""));
            return;
        }
        if (TextUtils.isEmpty(id)) {
            // 1002 is one of the codes TorrentStates.isStopped accepts (1001 to 1003).
            item.status = 1002;
            TorrentTable.updateCount(context, item);
            com.app.logging.AppLogger.debug(decode("") + item.title);
            return;
        }
        TorrentInfo info = TorrentFetcher.selectTorrent(service, id, item.fileName, 1);
        if (info == null) {
            // No matching file removes the item from the table instead of keeping it.
            TorrentTable.deleteTorrent(context, item);
            return;
        }
        File file = new File(item.file, info.name);
        // info.name may contain path parts; a name such as "../x" under folder "/d" resolves to
        // "/x", which is outside "/d/", so no file is made. Failures while creating the file are
        // ignored and the run continues.
        if (isWithin(new File(item.file, "."), file) && !file.exists()) {
            try {
                file.getParentFile().mkdirs();
                file.createNewFile();
            } catch (Exception e) {

            }
        }
        if (TextUtils.isEmpty(item.tracker)) {
            TorrentEntry data = service.getStats(id);
            if (data != null) {
                item.tracker = data.infoHash;
                item.magnet = TorrentFetcher.formatMessage(data.infoHash, data.name);
                request = true;
            }
        }
        if (!TextUtils.isEmpty(info.name)) {
            if (TextUtils.isEmpty(item.fileName) || !info.name.endsWith(item.fileName)) {
                // Keeps only the part after the last decoded delimiter; when it is absent,
                // lastIndexOf gives -1 and the whole name is kept.
                item.fileName = info.name.substring(info.name.lastIndexOf(xorDecode("")) + 1);
                request = true;
            }
        }
        if (TextUtils.isEmpty(item.title)) {
            item.title = service.getTorrentNameById(id);
            request = true;
        }
        // A zero or negative size means unknown and is taken from the chosen file.
        if (item.sizeBytes <= 0L) {
            item.sizeBytes = info.size;
            request = true;
        }
        if (TorrentFetcher.startDownload(service, item, id)) {
            request = true;
        }
        // The completion callback saves the record through updateRecord, apart from the
        // updateCount write below.
        if (TextUtils.isEmpty(item.infoHash) && UrlUtils.isVideoFile(item.fileName)) {
            downloadQueue.enqueue(item).addCallback(new CompletionCallback() {
                @Override
                public void onComplete() {
                    TorrentTable.updateRecord(context, item);
                }
            });
        }
        if (request) {
            TorrentTable.updateCount(context, item);
        }
        // Status 1001, or finished or 1004 as counted by TorrentStates.isDone, pauses the torrent
        // that was just started.
        if (1001 == item.status || TorrentStates.isDone(item.status)) {
            service.pauseTorrent(id);
        }
    }

    /**
     * Compares canonical paths. The appended separator stops a sibling such as "/data/ab" from
     * matching base "/data/a". A path that cannot be resolved counts as outside.
     */
    private static boolean isWithin(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String path = file.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return path.equals(basePath) || path.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}
