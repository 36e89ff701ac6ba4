/*
 * Turns a torrent source into session parameters and gets a live handle for it from
 * TorrentService. resolveTorrent picks a loader by URI scheme and writes the info hash, the magnet
 * text and, for files, a path back onto the TorrentItem. fetchTorrent reuses an existing handle,
 * or adds the torrent and polls until a handle appears. selectTorrent prioritises one file, and
 * startDownload writes the torrent file when none exists yet.
 */
package torrent.safe.watch.data.torrent_downloader.fetch;

import android.content.Context;
import android.text.TextUtils;

import com.frostwire.jlibtorrent.swig.add_torrent_params;
import com.frostwire.jlibtorrent.swig.torrent_info;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import torrent.safe.watch.data.torrent_downloader.TorrentInfo;
import torrent.safe.watch.data.torrent_downloader.TorrentService;
import torrent.safe.watch.data.torrent_downloader.model.TorrentItem;
import torrent.safe.watch.data.tvshow.Stamp;

public final class TorrentFetcher {
    private static final String CACHED_TEXT = DownloadStateUpdater.decodeString("");
    private static final String CACHED_PATTERN = Stamp.xorChars("");
    private static final String CACHED_LABEL = DownloadStateUpdater.decodeString("");
    private static final String CACHED_MARKER = Stamp.xorChars("");
    private static final String CACHED_TOKEN = DownloadStateUpdater.decodeString("");
    private static final String CACHED_VALUE = Stamp.xorChars("");

    /**
     * Fills a pattern with the hash and then the name; resolveTorrent uses it to rebuild
     * item.magnet.
     */
    public static String formatMessage(String hash, String meta) {
        return String.format(DownloadStateUpdater.decodeString(""), hash, meta);
    }

    public static String sendRequest(TorrentService service, String primary, String fallback) {
        if (service == null) {
            return null;
        }
        return service.findFirstKnown(new String[]{primary, fallback});
    }

    /**
     * Returns the key that yields a handle: first an existing handle, then adding under hash with
     * a 200 ms wait, then adding under uri with a 40 s wait. Returns null if current is empty or
     * if all three attempts fail.
     */
    public static String fetchTorrent(
            TorrentService service, String current, String hash, String uri, byte[] data
    ) throws InterruptedException {
        if (TextUtils.isEmpty(current)) {
            com.app.logging.AppLogger.log(Stamp.xorChars(""));
            return null;
        }
        String ready = firstReady(service, hash, uri);
        if (!TextUtils.isEmpty(ready)) {
            return ready;
        }
        if (waitForTorrent(service, current, hash, data, 200L)) {
            return hash;
        }
        if (waitForTorrent(service, current, uri, data, 40000L)) {
            return uri;
        }
        return null;
    }

    /**
     * Passes the file's absolute path as current, comment as the hash key, the URI text as the
     * alternate key and hashBytes as the data.
     */
    public static String fetchTorrentTask(TorrentService service, TorrentItem task) throws InterruptedException {
        return fetchTorrent(
                service,
                task.file.getAbsolutePath(),
                task.comment,
                task.uri.toString(),
                task.hashBytes
        );
    }

    /**
     * Returns null and sets no priority when the file list is null or empty; otherwise the chosen
     * index gets priority fallback.
     */
    public static TorrentInfo selectTorrent(TorrentService service, String hash, String primary, int fallback) {
        List<TorrentInfo> files = service.getFileList(hash);
        if (files == null || files.size() <= 0) {
            return null;
        }

        int selected = -1;
        if (!TextUtils.isEmpty(primary)) {
            for (int index = 0; index < files.size(); index++) {
                if (files.get(index).name.endsWith(primary)) {
                    selected = index;
                    break;
                }
            }
        }
        // With no name match, the largest file is kept. The strict comparison keeps the earliest
        // file on ties, so sizes 5, 9, 9 select index 1.
        if (selected == -1) {
            selected = 0;
            for (int index = 1; index < files.size(); index++) {
                if (files.get(selected).size < files.get(index).size) {
                    selected = index;
                }
            }
        }

        service.setFilePriority(hash, selected, fallback);
        TorrentInfo file = files.get(selected);
        com.app.logging.AppLogger.debug(DownloadStateUpdater.decode("") + file.toString());
        return file;
    }

    /**
     * Returns early when the service has no session. Any exception is logged rather than thrown,
     * which can leave the item partly updated.
     */
    public static void resolveTorrent(
            Context context, TorrentService service, TorrentItem item
    ) {
        try {
            if (service.getSession() == null) {
                return;
            }

            String scheme = item.uri.getScheme();
            String uri = item.uri.toString();
            add_torrent_params session = add_torrent_params.create_instance();
            if (scheme == null) {
                scheme = DownloadStateUpdater.decodeString("");
            }
            // match on the hash code first, then confirm with equals
            int kind = -1;
            switch (scheme.hashCode()) {
                case -1081630870:
                    if (scheme.equals(Stamp.xorChars(""))) {
                        kind = 0;
                    }
                    break;
                case 3143036:
                    if (scheme.equals(Stamp.xorChars(""))) {
                        kind = 4;
                    }
                    break;
                case 3213448:
                    if (scheme.equals(DownloadStateUpdater.decodeString(""))) {
                        kind = 1;
                    }
                    break;
                case 99617003:
                    if (scheme.equals(Stamp.xorChars(""))) {
                        kind = 2;
                    }
                    break;
                case 951530617:
                    if (scheme.equals(DownloadStateUpdater.decodeString(""))) {
                        kind = 3;
                    }
                    break;
                default:
                    break;
            }
            switch (kind) {
                // Link sources return here and skip the torrent-info step. tracker becomes the hex
                // info hash, or a name taken from the URI when there is no hash, and magnet
                // becomes the URI itself.
                case 0:
                    session = ResourceLookup.loadLink(uri, session);
                    if (session != null) {
                        item.tracker = session.getInfo_hash() == null
                                ? extractName(uri, item.tracker)
                                : session.getInfo_hash().to_hex();
                        item.magnet = uri;
                    }
                    return;
                case 1:
                case 2:
                    session = ResourceLookup.loadHttp(uri, session);
                    break;
                case 3:
                    session = ResourceLookup.loadContent(uri, session, context);
                    break;
                case 4:
                    // Only a successful load sets comment. fetchTorrentTask later passes that
                    // value as the hash key, and startDownload uses it as the file path.
                    session = ResourceLookup.loadFile(uri, session);
                    if (session != null) {
                        item.comment = item.uri.getPath();
                    }
                    break;
                // An unmatched scheme keeps the freshly created params and still reads their
                // torrent info below.
                default:
                    break;
            }

            if (session == null) {
                return;
            }

            torrent_info handle = session.getTi();
            if (handle != null) {
                item.tracker = handle.info_hash().to_hex();
                item.magnet = formatMessage(item.tracker, handle.name());
            }
        } catch (Exception ex) {
            com.app.logging.AppLogger.logError(ex, DownloadStateUpdater.decode(""));
        }
    }

    /**
     * Polls hasHandle every min(timeout, 1000) ms, so 200 gives one poll and 40000 gives up to
     * forty. Polling continues past the timeout while isSeeding holds. Giving up, or being
     * interrupted, removes the added torrent again, and an interrupt is then rethrown.
     */
    private static boolean waitForTorrent(
            TorrentService service, String primary, String fallback, byte[] data, long timeout
    ) throws InterruptedException {
        if (service == null || TextUtils.isEmpty(fallback)) {
            return false;
        }

        long stepMillis = timeout > 1000L ? 1000L : timeout;
        long elapsed = 0L;
        service.addTorrent(fallback, primary, data);
        try {
            do {
                TimeUnit.MILLISECONDS.sleep(stepMillis);
                elapsed += stepMillis;
                if (service.hasHandle(fallback)) {
                    return true;
                }
            } while (elapsed < timeout || service.isSeeding(fallback));
        } catch (InterruptedException exception) {
            service.removeTorrent(fallback);
            throw exception;
        }

        service.removeTorrent(fallback);
        return false;
    }

    /**
     * The short-circuit && means an existing file returns false without calling saveTorrentFile.
     */
    public static boolean startDownload(TorrentService service, TorrentItem task, String hash) {
        if (TextUtils.isEmpty(task.comment)) {
            // The built path, made from the file path, the tracker and two fixed strings, is
            // stored back on the task.
            task.comment = task.file.getAbsolutePath()
                    + DownloadStateUpdater.decodeString("")
                    + task.tracker
                    + Stamp.xorChars("");
        }

        File torrentFile = new File(task.comment);
        return !torrentFile.exists() && service.saveTorrentFile(hash, torrentFile);
    }

    /**
     * Returns fallback unless the first token occurs after position 0. In that case the name runs
     * from just past the second token, which is searched from that point, up to the third token or
     * the end of the string.
     */
    private static String extractName(String uri, String fallback) {
        String name = fallback;
        int start = uri.indexOf(Stamp.xorChars(""));
        if (start > 0) {
            int end = uri.indexOf(DownloadStateUpdater.decodeString(""), start);
            int marker = uri.indexOf(Stamp.xorChars(""));
            name = uri.substring(end + 1, marker > 0 ? marker : uri.length());
        }
        return name;
    }

    /**
     * Checks hash before alternate, so hash wins when both have handles.
     */
    private static String firstReady(TorrentService service, String hash, String alternate) {
        if (service == null) {
            return null;
        }
        if (service.hasHandle(hash)) {
            return hash;
        }
        if (service.hasHandle(alternate)) {
            return alternate;
        }
        return null;
    }
}
