/*
 * Wraps ContentResolver calls for download records stored behind CONTENT_URI. Writes use
 * TorrentDbMapper to turn a TorrentItem into ContentValues, and several of them first pass the
 * item through DownloadStateUpdater.updateDownloadState. Reads go through query, which always
 * targets CONTENT_URI. Single-record lookups hand their cursor to firstFromCursor. A write reaches
 * its rows in one of two ways: through a URI ending in the download id, or through a table URI
 * plus a selection built from an id, a code or a hash.
 */
package torrent.safe.watch.data.torrent_downloader.database.dao;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Locale;

import torrent.safe.watch.binding.PageCountBinder;
import torrent.safe.watch.data.torrent_downloader.TorrentStates;
import torrent.safe.watch.data.torrent_downloader.database.TorrentDbMapper;
import torrent.safe.watch.data.torrent_downloader.events.TorrentException;
import torrent.safe.watch.data.torrent_downloader.fetch.DownloadStateUpdater;
import torrent.safe.watch.data.torrent_downloader.model.TorrentItem;

public final class TorrentTable extends TorrentColumns {


    /**
     * Each column-name constant is resolved once, at class initialization, by one of the two
     * decoding helpers.
     */
    public static final String COLUMN_PATH = PageCountBinder.decode("");


    public static final String COLUMN_SIZE = TorrentException.xorDecode("");

    public static final String COLUMN_CREATED = PageCountBinder.decode("");

    public static final String COLUMN_PROGRESS = TorrentException.xorDecode("");


    public static final String COLUMN_NAME = PageCountBinder.decode("");

    public static final String COLUMN_STATUS = TorrentException.xorDecode("");

    public static final String COLUMN_HASH = PageCountBinder.decode("");


    public static final String COLUMN_PEERS = TorrentException.xorDecode("");


    public static final String COLUMN_ID = PageCountBinder.decode("");


    public static final String COLUMN_TRACKER = TorrentException.xorDecode("");

    public static final String COLUMN_COMMENT = PageCountBinder.decode("");

    public static final String COLUMN_FLAGS = TorrentException.xorDecode("");


    public static final String COLUMN_DOWNLOADED = PageCountBinder.decode("");


    public static final String COLUMN_UPLOADED = TorrentException.xorDecode("");


    public static final String COLUMN_MODIFIED = PageCountBinder.decode("");


    public static final String COLUMN_PRIORITY = TorrentException.xorDecode("");


    public static final String COLUMN_MIME = PageCountBinder.decode("");


    public static final String COLUMN_DATA = TorrentException.xorDecode("");


    public static final String COLUMN_ADDED = PageCountBinder.decode("");


    public static final String COLUMN_FILES = TorrentException.xorDecode("");


    public static final String COLUMN_DIRECTORY = PageCountBinder.decode("");


    public static final String COLUMN_LABEL = TorrentException.xorDecode("");


    public static final String COLUMN_RATIO = PageCountBinder.decode("");


    public static final String COLUMN_CATEGORY = TorrentException.xorDecode("");


    public static final String COLUMN_SEEDS = PageCountBinder.decode("");


    public static final String COLUMN_LEECHES = TorrentException.xorDecode("");


    public static final String COLUMN_ERROR = PageCountBinder.decode("");


    public static final String COLUMN_ACTIVE = TorrentException.xorDecode("");


    public static final String COLUMN_MAGNET = PageCountBinder.decode("");


    public static final String COLUMN_UPDATED = TorrentException.xorDecode("");


    public static final String COLUMN_BLOCKED = PageCountBinder.decode("");


    public static final String COLUMN_GROUP = TorrentException.xorDecode("");


    public static final String COLUMN_PAUSED = PageCountBinder.decode("");


    public static final String COLUMN_URL = TorrentException.xorDecode("");


    public static final String COLUMN_FINISHED = PageCountBinder.decode("");


    public static final String COLUMN_DELETED = TorrentException.xorDecode("");

    public static final String COLUMN_LIMIT = PageCountBinder.decode("");

    public static final String COLUMN_STATE = TorrentException.xorDecode("");


    public static final String COLUMN_INDEX = PageCountBinder.decode("");

    public static final String ROW_ID = TorrentException.xorDecode("");


    public static final String COLUMN_LOCALE = PageCountBinder.decode("");

    public static final String COLUMN_TYPE = TorrentException.xorDecode("");

    private static final String LIKE_PATTERN = PageCountBinder.decode("");
    private static final String DEFAULT_ORDER = TorrentException.xorDecode("");
    private static final String ORDER_CLAUSE = PageCountBinder.decode("");
    private static final String SELECTION_PREFIX = TorrentException.xorDecode("");

    /**
     * This is BASE_URI plus one table path segment, and it is the URI every query in this class
     * uses.
     */
    public static final Uri CONTENT_URI = TorrentColumns.buildPath(PageCountBinder.decode(""));

    public static String getSortOrder() {
        return PageCountBinder.decode("");
    }

    /**
     * Fills the decoded template with an int. resetPending calls it with 1004.
     */
    public static String getIdSelection(int statusCode) {
        return String.format(Locale.ENGLISH, PageCountBinder.decode(""), statusCode);
    }

    /**
     * Builds a selection from a long row id. updateName and findById rely on it to address a row
     * by selection rather than by URI.
     */
    private static String getRowSelection(long id) {
        return String.format(Locale.ENGLISH, TorrentException.xorDecode(""), id);
    }

    public static String getHashSelection(String infoHash) {
        return String.format(Locale.ENGLISH, PageCountBinder.decode(""), infoHash);
    }

    /**
     * The item's state is refreshed before mapping, so the status values are read after that call.
     * Only the row whose id is in the URI is targeted, and the updated-row count is dropped.
     */
    public static void updateState(Context context, TorrentItem torrentItem) {
        DownloadStateUpdater.updateDownloadState(torrentItem);
        ContentValues status = TorrentDbMapper.toStatusValues(torrentItem);
        context.getContentResolver().update(buildPathWithId(TorrentException.xorDecode(""), torrentItem.downloadId), status, null, null);
    }

    /**
     * Sets one column to true for the row addressed by this id.
     */
    public static void markHidden(Context context, long downloadId) {
        ContentValues values = new ContentValues();
        values.put(PageCountBinder.decode(""), true);
        context.getContentResolver().update(buildPathWithId(TorrentException.xorDecode(""), downloadId), values, null, null);
    }

    /**
     * Unlike most writers here, this one targets the table URI and narrows it with a row selection
     * instead of appending the id to the path.
     */
    public static void updateName(Context context, long downloadId, String name) {
        ContentValues values = new ContentValues();
        values.put(PageCountBinder.decode(""), name);
        context.getContentResolver().update(buildPath(TorrentException.xorDecode("")), values, getRowSelection(downloadId), null);
    }


    /**
     * Stores the byte array as a single value in every row whose selection matches the hash. If no
     * row matches, nothing changes.
     */
    public static void updateData(Context context, String infoHash, byte[] data) {
        ContentValues values = new ContentValues();
        values.put(PageCountBinder.decode(""), data);
        context.getContentResolver().update(buildPath(TorrentException.xorDecode("")), values, getHashSelection(infoHash), null);
    }

    /**
     * Writes 0 into one column and 4 into another for every row matched by the selection formatted
     * with code 1004. The number of changed rows is not returned.
     */
    public static void resetPending(Context context) {
        ContentValues resetValues = new ContentValues();
        resetValues.put(TorrentException.xorDecode(""), 0);
        resetValues.put(PageCountBinder.decode(""), 4);
        context.getContentResolver().update(buildPath(TorrentException.xorDecode("")), resetValues, getIdSelection(1004), null);
    }

    /**
     * Returns the provider's count of deleted rows, which is 0 when no row has that id.
     */
    public static int deleteById(Context context, long downloadId) {
        return context.getContentResolver().delete(buildPathWithId(TorrentException.xorDecode(""), downloadId), null, null);
    }

    /**
     * Same as deleteById, but the id is taken from the item's downloadId.
     */
    public static int deleteTorrent(Context context, TorrentItem torrentItem) {
        return context.getContentResolver().delete(buildPathWithId(TorrentException.xorDecode(""), torrentItem.downloadId), null, null);
    }

    /**
     * Writes only the item's comment field into one column of the row with the item's downloadId.
     */
    public static void updateCounter(Context context, TorrentItem torrentItem) {
        ContentValues progressValues = new ContentValues();
        progressValues.put(TorrentException.xorDecode(""), torrentItem.comment);
        context.getContentResolver().update(buildPathWithId(PageCountBinder.decode(""), torrentItem.downloadId), progressValues, null, null);
    }

    /**
     * Yields true only for a non-null cursor holding at least one row. A null cursor gives false,
     * and any cursor is closed before returning.
     */
    public static boolean hasTorrents(Context context) {
        Cursor cursor = queryUnfinished(context);
        boolean hasAny = cursor != null && cursor.getCount() > 0;
        if (cursor != null) {
            cursor.close();
        }
        return hasAny;
    }

    /**
     * Writes three fields (MIME type, size and metadata) in one update to the item's row.
     */
    public static void updateMetadata(Context context, TorrentItem torrentItem) {
        ContentValues metadataValues = new ContentValues();
        metadataValues.put(PageCountBinder.decode(""), torrentItem.mimeType);
        metadataValues.put(TorrentException.xorDecode(""), torrentItem.sizeBytes);
        metadataValues.put(PageCountBinder.decode(""), torrentItem.metadata);
        context.getContentResolver().update(buildPathWithId(TorrentException.xorDecode(""), torrentItem.downloadId), metadataValues, null, null);
    }

    /**
     * Only builds the operation and does not run it. The result is meant to be collected into a
     * list and passed to applyBatch. It sets two values on rows matching the hash.
     */
    public static ContentProviderOperation buildUpdateOperation(String infoHash, int statusCode, long uploadedBytes) {
        ContentValues values = new ContentValues();
        values.put(PageCountBinder.decode(""), statusCode);
        values.put(TorrentException.xorDecode(""), uploadedBytes);
        return ContentProviderOperation.newUpdate(buildPath(PageCountBinder.decode(""))).withValues(values).withSelection(getHashSelection(infoHash), null).build();
    }

    /**
     * Refreshes state first, then writes only the progress values produced by
     * TorrentDbMapper.toProgressValues.
     */
    public static void updateProgress(Context context, TorrentItem torrentItem) {
        DownloadStateUpdater.updateDownloadState(torrentItem);
        context.getContentResolver().update(buildPathWithId(PageCountBinder.decode(""), torrentItem.downloadId), TorrentDbMapper.toProgressValues(torrentItem), null, null);
    }

    /**
     * Sends the whole list to the provider under a decoded authority.
     * OperationApplicationException and RemoteException propagate to the caller.
     */
    public static void applyBatch(Context context, ArrayList<ContentProviderOperation> operationList) throws OperationApplicationException, RemoteException {
        context.getContentResolver().applyBatch(TorrentException.xorDecode(""), operationList);
    }

    /**
     * Uses a decoded selection and a decoded sort order, with no projection, so all columns are
     * returned.
     */
    public static Cursor queryAllSorted(Context context) {
        return query(context, null, TorrentException.xorDecode(""), null, PageCountBinder.decode(""));
    }

    /**
     * The where clause is built by concatenating decoded fragments with TorrentStates.finished and
     * the literal 1004. The resulting cursor also drives hasTorrents.
     */
    public static Cursor queryUnfinished(Context context) {
        String whereClause = PageCountBinder.decode("") + TorrentStates.finished + TorrentException.xorDecode("") + PageCountBinder.decode("") + TorrentException.xorDecode("") + 1004 + PageCountBinder.decode("") + TorrentException.xorDecode("") + PageCountBinder.decode("") + TorrentException.xorDecode("") + PageCountBinder.decode("");
        return query(context, null, whereClause, null, TorrentException.xorDecode(""));
    }

    public static Cursor queryAll(Context context) {
        return query(context, null, PageCountBinder.decode(""), null, TorrentException.xorDecode(""));
    }

    /**
     * An id of 0 is treated as "no record": null is returned without running a query.
     */
    public static TorrentItem findById(Context context, long id) {
        if (id != 0) {
            return firstFromCursor(query(context, null, getRowSelection(id), null, null));
        }
        return null;
    }

    /**
     * Calls this class's one-argument formatSelection, not the two-argument helper in
     * TorrentColumns. A null key returns null without querying.
     */
    public static TorrentItem findByKey(Context context, String infoHash) {
        if (infoHash != null) {
            return firstFromCursor(query(context, null, formatSelection(infoHash), null, null));
        }
        return null;
    }

    /**
     * Matches on the hash selection also used by updateData and buildUpdateOperation. It returns
     * null for a null hash, or when zero rows or more than one row match.
     */
    public static TorrentItem findByHash(Context context, String infoHash) {
        if (infoHash != null) {
            return firstFromCursor(query(context, null, getHashSelection(infoHash), null, null));
        }
        return null;
    }

    /**
     * The pattern is concatenated into the selection text. A record comes back only if exactly one
     * row matches.
     */
    public static TorrentItem findByPattern(Context context, String pathPattern) {
        String pattern = TorrentException.xorDecode("") + pathPattern + PageCountBinder.decode("") + TorrentException.xorDecode("") + PageCountBinder.decode("") + TorrentException.xorDecode("") + PageCountBinder.decode("");
        return firstFromCursor(query(context, null, pattern, null, TorrentException.xorDecode("")));
    }

    /**
     * Mutates the item by setting downloadedBytes to the current wall-clock milliseconds before
     * mapping, so the inserted values carry that stamp. Returns whatever URI the provider reports
     * for the new row.
     */
    public static Uri insert(Context context, TorrentItem torrentItem) {
        torrentItem.downloadedBytes = System.currentTimeMillis();
        return context.getContentResolver().insert(CONTENT_URI, TorrentDbMapper.toFullValues(torrentItem));
    }

    /**
     * Refreshes state, then writes the values from TorrentDbMapper.toValues and discards the row
     * count.
     */
    public static void updateRecord(Context context, TorrentItem torrentItem) {
        DownloadStateUpdater.updateDownloadState(torrentItem);
        context.getContentResolver().update(buildPathWithId(TorrentException.xorDecode(""), torrentItem.downloadId), TorrentDbMapper.toValues(torrentItem), null, null);
    }

    /**
     * Like updateRecord, but it writes the fuller value set from toFullValues and returns the
     * number of rows updated.
     */
    public static int updateCount(Context context, TorrentItem torrentItem) {
        DownloadStateUpdater.updateDownloadState(torrentItem);
        return context.getContentResolver().update(buildPathWithId(PageCountBinder.decode(""), torrentItem.downloadId), TorrentDbMapper.toFullValues(torrentItem), null, null);
    }

    /**
     * Always queries CONTENT_URI, whatever the caller's intent. The cursor may be null, which is
     * why callers check for null before use.
     */
    public static Cursor query(Context context, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return context.getContentResolver().query(CONTENT_URI, projection, selection, selectionArgs, sortOrder);
    }

    // Returns a record only when the cursor holds exactly one row; always closes the cursor.
    private static TorrentItem firstFromCursor(Cursor cursor) {
        TorrentItem item = null;
        if (cursor != null) {
            if (cursor.getCount() == 1 && cursor.moveToFirst()) {
                item = fromCursor(cursor);
            }
            cursor.close();
        }
        return item;
    }

    private static String formatSelection(String value) {
        return String.format(Locale.ENGLISH, PageCountBinder.decode(""), value);
    }

    /**
     * Reads the row the cursor is currently positioned on. The caller must move the cursor first
     * and still owns closing it.
     */
    public static TorrentItem fromCursor(Cursor cursor) {
        TorrentItem record = new TorrentItem();
        TorrentDbMapper.fillFromCursor(record, cursor);
        return record;
    }


}
