/*
 * Converts TorrentItem objects to ContentValues and reads them back from a cursor row, with every
 * column name obtained at runtime from FieldNameLookup.lookup or StringDecoder.decode. Four
 * builders write different subsets: toValues a basic set, toFullValues every stored field, and
 * toProgressValues and toStatusValues small update sets. fillFromCursor reads downloadId plus the
 * same fields in the same order as toFullValues, using the same lookup for each field, so the two
 * stay symmetric. decode and decodeText give a standalone character transform that the mapping
 * methods do not call.
 */
package torrent.safe.watch.data.torrent_downloader.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.app.logging.AppLogger;

import java.io.File;

import torrent.safe.watch.data.torrent_downloader.model.TorrentItem;
import torrent.safe.watch.internal.text.StringDecoder;
import torrent.safe.watch.util.FieldNameLookup;

/**
 * Maps between {@link TorrentItem} and database {@link ContentValues}/{@link Cursor}.
 */
public class TorrentDbMapper {

    // Returns 0 when the column is not present in the cursor.
    private static int getIntColumn(Cursor cursor, String columnName) {
        // getColumnIndex returns -1 for an absent column, unlike the getColumnIndexOrThrow calls
        // in fillFromCursor. Flag and priority columns left out of a projection therefore read as
        // 0 instead of failing the whole row.
        int columnIndex = cursor.getColumnIndex(columnName);
        if (columnIndex >= 0) {
            return cursor.getInt(columnIndex);
        }
        return 0;
    }


    /**
     * Maps the basic fields of a {@link TorrentItem} to {@link ContentValues}.
     */
    public static ContentValues toValues(TorrentItem item) {
        ContentValues values = new ContentValues();
        // Each key must be the same column name that fillFromCursor reads for that field, or a
        // saved value will not come back into the item.
        values.put(FieldNameLookup.lookup((Object) ""), item.infoHash);
        values.put(StringDecoder.decode(""), item.rating);
        values.put(FieldNameLookup.lookup((Object) ""), item.title);
        values.put(StringDecoder.decode(""), item.addedAt);
        values.put(FieldNameLookup.lookup((Object) ""), item.fileIndexes);
        values.put(StringDecoder.decode(""), item.pathList);
        values.put(FieldNameLookup.lookup((Object) ""), item.directory);
        values.put(StringDecoder.decode(""), item.errorMessage);
        values.put(FieldNameLookup.lookup((Object) ""), item.subtitle);
        values.put(StringDecoder.decode(""), item.category);
        values.put(FieldNameLookup.lookup((Object) ""), item.group);
        values.put(StringDecoder.decode(""), item.tag);
        values.put(FieldNameLookup.lookup((Object) ""), item.finished);
        return values;
    }

    /**
     * Decodes a string by XOR-ing its characters, alternating two keys from the end.
     */
    public static String decode(Object encoded) {
        // The cast throws ClassCastException for a non-String argument, and length() throws
        // NullPointerException for null.
        String source = (String) encoded;
        int length = source.length();
        char[] chars = new char[length];
        // The walk starts at the last character and handles two characters per pass. The last
        // index gets key 0x76 and the one before it 0x55. For length 4 that gives indexes 3, 2, 1,
        // 0 with keys 0x76, 0x55, 0x76, 0x55. For length 3 it gives indexes 2, 1, 0 with keys
        // 0x76, 0x55, 0x76, so the key depends on distance from the end, not from the start.
        int i = length - 1;
        while (i >= 0) {
            char current = source.charAt(i);
            int next = i - 1;
            chars[i] = (char) (current ^ 0x76);
            // With an odd length the last pass has no partner character; breaking here avoids
            // charAt(-1).
            if (next < 0) {
                break;
            }
            // Steps back two, past the pair handled in this pass.
            i = next - 1;
            chars[next] = (char) (source.charAt(next) ^ 0x55);
        }
        return new String(chars);
    }

    /**
     * Maps all stored fields of a {@link TorrentItem} to {@link ContentValues}.
     */
    public static ContentValues toFullValues(TorrentItem item) {
        ContentValues values = new ContentValues();
        // item.uri and item.file are dereferenced, so both must be non-null here, unlike in
        // toValues.
        values.put(StringDecoder.decode(""), item.uri.toString());
        values.put(FieldNameLookup.lookup((Object) ""), item.title);
        values.put(StringDecoder.decode(""), item.extension);
        values.put(FieldNameLookup.lookup((Object) ""), item.webSeedUrl);
        values.put(StringDecoder.decode(""), item.sizeBytes);
        values.put(FieldNameLookup.lookup((Object) ""), item.directory);
        values.put(StringDecoder.decode(""), item.mimeType);
        values.put(FieldNameLookup.lookup((Object) ""), item.subPath);
        values.put(StringDecoder.decode(""), item.infoHash);
        values.put(FieldNameLookup.lookup((Object) ""), item.fileName);
        values.put(StringDecoder.decode(""), item.autoStart);
        // Only the absolute path is stored; fillFromCursor rebuilds the File from this string.
        values.put(FieldNameLookup.lookup((Object) ""), item.file.getAbsolutePath());
        values.put(StringDecoder.decode(""), item.comment);
        values.put(FieldNameLookup.lookup((Object) ""), item.status);
        values.put(StringDecoder.decode(""), item.tracker);
        values.put(FieldNameLookup.lookup((Object) ""), item.magnet);
        values.put(StringDecoder.decode(""), item.hashBytes);
        values.put(FieldNameLookup.lookup((Object) ""), item.paused);
        values.put(StringDecoder.decode(""), item.hashRequired);
        values.put(FieldNameLookup.lookup((Object) ""), item.readOnly);
        values.put(StringDecoder.decode(""), item.sequential);
        values.put(FieldNameLookup.lookup((Object) ""), item.privateTorrent);
        values.put(StringDecoder.decode(""), item.dhtEnabled);
        values.put(FieldNameLookup.lookup((Object) ""), item.priority);
        values.put(StringDecoder.decode(""), item.pathList);
        values.put(FieldNameLookup.lookup((Object) ""), item.fileIndexes);
        values.put(StringDecoder.decode(""), item.category);
        values.put(FieldNameLookup.lookup((Object) ""), item.group);
        values.put(StringDecoder.decode(""), item.tag);
        // Progress is written through the raw accessor and read back with setProgressRaw, so the
        // stored number is the raw form, not any derived value.
        values.put(FieldNameLookup.lookup((Object) ""), item.getProgressRaw());
        values.put(StringDecoder.decode(""), item.active);
        values.put(FieldNameLookup.lookup((Object) ""), item.downloadedBytes);
        values.put(StringDecoder.decode(""), item.rating);
        values.put(FieldNameLookup.lookup((Object) ""), item.addedAt);
        values.put(StringDecoder.decode(""), item.errorMessage);
        values.put(FieldNameLookup.lookup((Object) ""), item.subtitle);
        values.put(StringDecoder.decode(""), item.lastUpdated);
        values.put(FieldNameLookup.lookup((Object) ""), item.finished);
        values.put(StringDecoder.decode(""), item.notes);
        values.put(FieldNameLookup.lookup((Object) ""), item.extraData);
        values.put(StringDecoder.decode(""), item.metadata);
        return values;
    }


    /**
     * Builds values for the progress, tag, status and finished fields.
     */
    public static ContentValues toProgressValues(TorrentItem item) {
        ContentValues values = new ContentValues();
        // Uses the same key as the progress column in toFullValues, so an update with these values
        // overwrites that stored progress.
        values.put(FieldNameLookup.lookup((Object) ""), item.getProgressRaw());
        values.put(StringDecoder.decode(""), item.tag);
        values.put(FieldNameLookup.lookup((Object) ""), item.status);
        values.put(StringDecoder.decode(""), item.finished);
        return values;
    }

    /**
     * Builds values for updating only status-related fields.
     * Updates only: status, lastUpdated, priority, active, tag, finished.
     */
    public static ContentValues toStatusValues(TorrentItem item) {
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(""), item.status);
        // The timestamp is copied from the item, not generated here, so callers must set
        // item.lastUpdated before building these values.
        values.put(FieldNameLookup.lookup((Object) ""), item.lastUpdated);
        values.put(StringDecoder.decode(""), item.priority);
        values.put(FieldNameLookup.lookup((Object) ""), item.active);
        values.put(StringDecoder.decode(""), item.tag);
        values.put(FieldNameLookup.lookup((Object) ""), item.finished);
        return values;
    }

    /**
     * Fills a {@link TorrentItem} from the current {@link Cursor} row.
     * Boolean columns are read as integers and interpreted as {@code value != 0}.
     * Any failure is logged and leaves the item partly filled.
     */
    public static void fillFromCursor(TorrentItem torrent, Cursor cursor) {
        // The cursor must already be on a row. getColumnIndexOrThrow throws
        // IllegalArgumentException for a missing required column, and the catch below handles it.
        // Fields assigned before the failure keep their new values, while later fields keep
        // whatever the item held before.
        try {
        torrent.downloadId = cursor.getLong(cursor.getColumnIndexOrThrow(FieldNameLookup.lookup((Object) "")));
        // Uri.parse throws NullPointerException when the stored string is null, which aborts the
        // rest of the row.
        torrent.uri = Uri.parse(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(""))));
        torrent.title = cursor.getString(cursor.getColumnIndexOrThrow(FieldNameLookup.lookup((Object) "")));
        torrent.extension = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        torrent.webSeedUrl = cursor.getString(cursor.getColumnIndexOrThrow(FieldNameLookup.lookup((Object) "")));
        torrent.sizeBytes = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        torrent.directory = cursor.getString(cursor.getColumnIndexOrThrow(FieldNameLookup.lookup((Object) "")));
        torrent.mimeType = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        torrent.subPath = cursor.getString(cursor.getColumnIndexOrThrow(FieldNameLookup.lookup((Object) "")));
        torrent.infoHash = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        torrent.fileName = cursor.getString(cursor.getColumnIndexOrThrow(FieldNameLookup.lookup((Object) "")));
        // Boolean columns go through getIntColumn, so a missing column gives false; any nonzero
        // stored value gives true.
        torrent.autoStart = getIntColumn(cursor, StringDecoder.decode("")) != 0;
        // A null stored path makes the File constructor throw NullPointerException, ending the
        // fill at this field.
        torrent.file = new File(cursor.getString(cursor.getColumnIndexOrThrow(FieldNameLookup.lookup((Object) ""))));
        torrent.comment = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        torrent.status = cursor.getInt(cursor.getColumnIndexOrThrow(FieldNameLookup.lookup((Object) "")));
        torrent.tracker = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        torrent.magnet = cursor.getString(cursor.getColumnIndexOrThrow(FieldNameLookup.lookup((Object) "")));
        torrent.hashBytes = cursor.getBlob(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        torrent.paused = getIntColumn(cursor, FieldNameLookup.lookup((Object) "")) != 0;
        torrent.hashRequired = getIntColumn(cursor, StringDecoder.decode("")) != 0;
        torrent.readOnly = getIntColumn(cursor, FieldNameLookup.lookup((Object) "")) != 0;
        torrent.sequential = getIntColumn(cursor, StringDecoder.decode("")) != 0;
        torrent.privateTorrent = getIntColumn(cursor, FieldNameLookup.lookup((Object) "")) != 0;
        torrent.dhtEnabled = getIntColumn(cursor, StringDecoder.decode("")) != 0;
        // Priority also uses getIntColumn, so it becomes 0 when the column is absent.
        torrent.priority = getIntColumn(cursor, FieldNameLookup.lookup((Object) ""));
        torrent.pathList = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        torrent.fileIndexes = cursor.getString(cursor.getColumnIndexOrThrow(FieldNameLookup.lookup((Object) "")));
        torrent.category = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        torrent.group = cursor.getString(cursor.getColumnIndexOrThrow(FieldNameLookup.lookup((Object) "")));
        torrent.tag = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        // Mirrors getProgressRaw in toFullValues, restoring the raw progress value as stored.
        torrent.setProgressRaw(cursor.getLong(cursor.getColumnIndexOrThrow(FieldNameLookup.lookup((Object) ""))));
        torrent.active = getIntColumn(cursor, StringDecoder.decode("")) != 0;
        torrent.downloadedBytes = cursor.getLong(cursor.getColumnIndexOrThrow(FieldNameLookup.lookup((Object) "")));
        torrent.rating = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        torrent.addedAt = cursor.getInt(cursor.getColumnIndexOrThrow(FieldNameLookup.lookup((Object) "")));
        torrent.errorMessage = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        torrent.subtitle = cursor.getString(cursor.getColumnIndexOrThrow(FieldNameLookup.lookup((Object) "")));
        torrent.lastUpdated = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        torrent.finished = getIntColumn(cursor, FieldNameLookup.lookup((Object) "")) != 0;
        torrent.notes = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        torrent.extraData = cursor.getString(cursor.getColumnIndexOrThrow(FieldNameLookup.lookup((Object) "")));
        torrent.metadata = cursor.getBlob(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        } catch (Exception e) {
            // The exception is logged and swallowed, so a caller gets no signal that the item was
            // only partly filled.
            AppLogger.logError(e, FieldNameLookup.lookup((Object) ""), e.getMessage());
        }
    }

    public static String decodeText(Object value) {
        // Same behavior as decode, including the cast and null failures on bad input.
        return decode(value);
    }
}
