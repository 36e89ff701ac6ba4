/*
 * Exposes one SQLite table through Android's ContentProvider API, in two URI forms: a table URI
 * and a single-row URI. A static block registers both forms in a shared UriMatcher. For each match
 * code it also records a MIME type and the table name. Every query, insert, update and delete
 * looks up the table through those maps and returns null or 0 when the URI does not match. For
 * single-row URIs, appendSelection and appendSelectionArgs add one placeholder condition and bind
 * the URI's last path segment to it. Writes that change rows notify observers of the URI, and
 * query registers its cursor for those notifications.
 */
package torrent.safe.watch.data.torrent_downloader.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.Arrays;

import torrent.safe.watch.binding.ServerListBinder;
import torrent.safe.watch.components.LifecycleBinder;
import torrent.safe.watch.data.torrent_downloader.database.dao.TorrentColumns;

public class DBTorrentDownloaderProvider extends ContentProvider {

    /**
     * Match codes returned by uriMatcher. The table code and the single-row code each key their
     * own entries in mimeTypes and tableNames.
     */
    private static final int ITEM_URI_REQUEST_CODE = 200;
    private static final int ITEM_ID_REQUEST_CODE = 201;

    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Keyed by match code and filled only by registerUris. Because that runs once from the static
     * block, these maps are only read afterwards.
     */
    private static final SparseArray<String> mimeTypes = new SparseArray<>();
    private static final SparseArray<String> tableNames = new SparseArray<>();

    static {
        // Runs once when the class loads, so the matcher and both maps are ready before onCreate
        // or any CRUD call.
        registerUris(ServerListBinder.decode(""), ITEM_URI_REQUEST_CODE, ITEM_ID_REQUEST_CODE);
    }


    private TorrentDatabaseHelper dbHelper;

    @Override
    public boolean onCreate() {
        // Only builds the helper. Each CRUD method opens its database itself through
        // getReadableDatabase or getWritableDatabase.
        dbHelper = new TorrentDatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection,
                        final String[] args, final String sortOrder) {
        // match returns NO_MATCH (-1) for an unregistered URI, and SparseArray.get returns null
        // for it, so an unknown URI yields a null cursor rather than an exception.
        String tableName = tableNames.get(uriMatcher.match(uri));
        if (tableName == null)
            return null;

        final SQLiteDatabase db = dbHelper.getReadableDatabase();
        final Cursor cursor = db.query(tableName, projection, appendSelection(uri, selection), appendSelectionArgs(uri, args), null, null, sortOrder);

        if (cursor != null && getContext() != null) {
            // Observers of this URI are told to re-query when insert, update or delete later call
            // notifyChange on the same URI.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }

        return cursor;
    }

    @Override
    public String getType(final Uri uri) {
        // Returns null for an unregistered URI. The two append helpers use this MIME type to
        // decide whether a URI is a single-row one.
        return mimeTypes.get(uriMatcher.match(uri));
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        String tableName = tableNames.get(uriMatcher.match(uri));
        if (tableName == null)
            return null;

        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        // SQLiteDatabase.insert reports failure by returning -1 instead of throwing, so a failed
        // insert sends no notification and returns null.
        final long id = db.insert(tableName, null, values);
        if (id == -1) {
            return null;
        }

        if (getContext() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return TorrentColumns.buildPathWithId(tableName, id);
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String selection,
                      final String[] args) {
        String tableName = tableNames.get(uriMatcher.match(uri));
        if (tableName == null)
            return 0;

        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        // For a single-row URI, the caller's selection and arguments are widened by the id
        // condition before the update runs.
        final int updates = db.update(tableName, values, appendSelection(uri, selection), appendSelectionArgs(uri, args));
        if (updates > 0 && getContext() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return updates;
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] args) {
        String tableName = tableNames.get(uriMatcher.match(uri));
        if (tableName == null)
            return 0;

        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        final int deletes = db.delete(tableName, appendSelection(uri, selection), appendSelectionArgs(uri, args));
        if (deletes > 0 && getContext() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return deletes;
    }

    // For single-item URIs, adds a condition on the last path segment to the selection.
    private String appendSelection(Uri uri, String inputSelection) {
        // Only URIs whose MIME type starts with the looked-up prefix get the extra condition; any
        // other selection passes through unchanged.
        String mimeType = getType(uri);
        if (mimeType != null && mimeType.startsWith(LifecycleBinder.unscramble(""))) {
            final boolean hasInput = !TextUtils.isEmpty(inputSelection);
            StringBuilder builder = new StringBuilder();
            if (!hasInput) {
                String basePathColumnName = ServerListBinder.decode("");
                // With no caller selection, the result is just the column name followed by a
                // single placeholder.
                return builder.insert(0, basePathColumnName).append("?").toString();
            }
            // The caller's clause comes first, so its placeholders keep their positions and the id
            // placeholder is last. This matches appendSelectionArgs, which puts the id at the end
            // of the arguments.
            return builder.insert(0, inputSelection)
                    .append(LifecycleBinder.unscramble(""))
                    .append("?").toString();
        }
        return inputSelection;
    }

    // For single-item URIs, adds the last path segment as the final selection argument.
    private String[] appendSelectionArgs(Uri uri, String[] inputArgs) {
        String mimeType = getType(uri);
        if (mimeType != null && mimeType.startsWith(LifecycleBinder.unscramble(""))) {
            // The id is bound as an argument, not pasted into the SQL text.
            String id = uri.getLastPathSegment();
            if (inputArgs == null || inputArgs.length == 0) {
                return new String[]{id};
            }
            // copyOf adds one null slot at the end, which is then filled with the id; for example,
            // arguments ["a", "b"] become ["a", "b", id].
            String[] result = Arrays.copyOf(inputArgs, inputArgs.length + 1);
            result[inputArgs.length] = id;
            return result;
        }
        return inputArgs;
    }

    private static void registerUris(String postfixPath, int requestCodeUri, int requestCodeId) {
        String scheme = LifecycleBinder.unscramble("");
        String pathUri = postfixPath;
        uriMatcher.addURI(scheme, pathUri, requestCodeUri);
        String idScheme = ServerListBinder.decode("");
        // The single-row pattern is the table path plus a looked-up suffix, registered under a
        // separately looked-up authority.
        uriMatcher.addURI(idScheme, new StringBuilder().insert(0, postfixPath)
                .append(LifecycleBinder.unscramble("")).toString(), requestCodeId);

        mimeTypes.put(requestCodeUri, TorrentColumns.selectionByValue(postfixPath));
        mimeTypes.put(requestCodeId, TorrentColumns.selectionByName(postfixPath));
        // Both codes map to the same table, so a single-row call touches the same table and is
        // narrowed only by the added selection.
        tableNames.put(requestCodeUri, postfixPath);
        tableNames.put(requestCodeId, postfixPath);
    }
}
