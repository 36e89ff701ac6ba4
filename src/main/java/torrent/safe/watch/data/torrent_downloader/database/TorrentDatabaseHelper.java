/*
 * Creates and opens the SQLite file holding saved downloads through SQLiteOpenHelper. The helper
 * calls onCreate the first time the file is opened and onUpgrade when DATABASE_VERSION exceeds the
 * version stored in the file. The single CREATE TABLE statement is assembled from the
 * TorrentColumns table name and the TorrentTable column constants. Code that reads rows by those
 * constants keeps working only while the names and types here match what it expects. Booleans are
 * stored in INTEGER columns because SQLite has no boolean type, and resume data and metadata go
 * into BLOB columns.
 */
package torrent.safe.watch.data.torrent_downloader.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import torrent.safe.watch.data.torrent_downloader.database.dao.TorrentColumns;
import torrent.safe.watch.data.torrent_downloader.database.dao.TorrentTable;

/**
 * The downloads database: one table, one row per TorrentItem, with the columns TorrentDbMapper reads and writes
 * (in its order; the TorrentItem field each column holds is noted beside it).
 */
public class TorrentDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "torrents.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade with the old and new numbers when
     * an existing file is opened.
     */
    private static final int DATABASE_VERSION = 1;

    public TorrentDatabaseHelper(Context context) {
        // A null CursorFactory gives the default cursors, and the file is created under that name
        // in the app's database directory.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Each fragment starts with a comma because the id column comes first without one, and names
     * are double-quoted so that a keyword-like name stays a valid identifier; for example,
     * column("a", "TEXT") gives , "a" TEXT.
     */
    private static String column(String name, String type) {
        return ", \"" + name + "\" " + type;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The row id is an INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite hands out increasing ids
        // and never reuses ones freed by deleted rows. Only the url and path columns are NOT NULL,
        // so an insert missing either fails, while every other column may hold null. A constant's
        // name does not tell what its column stores; the note beside each column does.
        db.execSQL("CREATE TABLE \"" + TorrentColumns.TABLE_NAME + "\" (\"" + TorrentTable.ROW_ID + "\" INTEGER PRIMARY KEY AUTOINCREMENT"
                + column(TorrentTable.COLUMN_URL, "TEXT NOT NULL")          // uri
                + column(TorrentTable.COLUMN_NAME, "TEXT")                  // title
                + column(TorrentTable.COLUMN_TYPE, "TEXT")                  // extension
                + column(TorrentTable.COLUMN_SEEDS, "TEXT")                 // webSeedUrl
                + column(TorrentTable.COLUMN_SIZE, "INTEGER")               // sizeBytes
                + column(TorrentTable.COLUMN_DIRECTORY, "TEXT")             // directory
                + column(TorrentTable.COLUMN_MIME, "TEXT")                  // mimeType
                + column(TorrentTable.COLUMN_PEERS, "TEXT")                 // subPath
                + column(TorrentTable.COLUMN_ID, "TEXT")                    // infoHash
                + column(TorrentTable.COLUMN_FILES, "TEXT")                 // fileName
                + column(TorrentTable.COLUMN_FLAGS, "INTEGER")              // autoStart
                + column(TorrentTable.COLUMN_PATH, "TEXT NOT NULL")         // file
                + column(TorrentTable.COLUMN_COMMENT, "TEXT")               // comment
                + column(TorrentTable.COLUMN_STATUS, "INTEGER")             // status
                + column(TorrentTable.COLUMN_HASH, "TEXT")                  // tracker (the info-hash)
                + column(TorrentTable.COLUMN_MAGNET, "TEXT")                // magnet
                + column(TorrentTable.COLUMN_DATA, "BLOB")                  // hashBytes (resume data)
                + column(TorrentTable.COLUMN_PAUSED, "INTEGER")             // paused
                + column(TorrentTable.COLUMN_BLOCKED, "INTEGER")            // hashRequired
                + column(TorrentTable.COLUMN_LIMIT, "INTEGER")              // readOnly
                + column(TorrentTable.COLUMN_DELETED, "INTEGER")            // sequential
                + column(TorrentTable.COLUMN_UPLOADED, "INTEGER")           // privateTorrent
                + column(TorrentTable.COLUMN_TRACKER, "INTEGER")            // dhtEnabled
                + column(TorrentTable.COLUMN_PRIORITY, "INTEGER")           // priority
                + column(TorrentTable.COLUMN_LEECHES, "TEXT")               // pathList
                + column(TorrentTable.COLUMN_INDEX, "TEXT")                 // fileIndexes
                + column(TorrentTable.COLUMN_CATEGORY, "TEXT")              // category
                + column(TorrentTable.COLUMN_GROUP, "TEXT")                 // group
                + column(TorrentTable.COLUMN_LABEL, "TEXT")                 // tag
                + column(TorrentTable.COLUMN_PROGRESS, "INTEGER")           // progressRaw
                + column(TorrentTable.COLUMN_ACTIVE, "INTEGER")             // active
                + column(TorrentTable.COLUMN_CREATED, "INTEGER")            // downloadedBytes (time added)
                + column(TorrentTable.COLUMN_RATIO, "INTEGER")              // rating
                + column(TorrentTable.COLUMN_ADDED, "INTEGER")              // addedAt
                + column(TorrentTable.COLUMN_ERROR, "TEXT")                 // errorMessage
                + column(TorrentTable.COLUMN_LOCALE, "TEXT")                // subtitle
                + column(TorrentTable.COLUMN_DOWNLOADED, "INTEGER")         // lastUpdated (bytes downloaded)
                + column(TorrentTable.COLUMN_FINISHED, "INTEGER")           // finished
                + column(TorrentTable.COLUMN_MODIFIED, "TEXT")              // notes
                + column(TorrentTable.COLUMN_UPDATED, "TEXT")               // extraData
                + column(TorrentTable.COLUMN_STATE, "BLOB")                 // metadata
                + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
