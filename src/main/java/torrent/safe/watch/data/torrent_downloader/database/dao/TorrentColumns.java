/*
 * Builds content URIs and selection strings for a table. Table paths, and optionally a numeric row
 * id, are appended to BASE_URI. Selections come from filling a decoded format template with a
 * column name and a value, using String.format with the English locale. Every string constant is
 * decoded once, when the class loads.
 */
package torrent.safe.watch.data.torrent_downloader.database.dao;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.Locale;

import torrent.safe.watch.data.model.PeerInfo;
import torrent.safe.watch.data.prefs.PrefValue;

public abstract class TorrentColumns implements BaseColumns {

	public static final String TABLE_NAME = PrefValue.decodeString("");

	public static final String ID_SELECTION_FORMAT = PeerInfo.reverseMask((Object) "");

	public static final String DEFAULT_SORT = PrefValue.decodeString("");

	public static final Uri BASE_URI = Uri.parse(PeerInfo.reverseMask((Object) ""));

	/**
	 * Appends the table name, then the id as decimal text; for example, id 42 adds a final path
	 * segment "42".
	 */
	public static Uri buildPathWithId(String tableName, long itemId) {
		return BASE_URI.buildUpon().appendPath(tableName).appendPath(Long.toString(itemId)).build();
	}

	private static String formatSelection(String columnName, String itemId) {
		return String.format(Locale.ENGLISH, PeerInfo.reverseMask((Object) ""), columnName, itemId);
	}

	public static Uri buildPath(String tableName) {
		return BASE_URI.buildUpon().appendPath(tableName).build();
	}

	/**
	 * The value is formatted straight into the returned selection text, and no selection arguments
	 * are produced.
	 */
	public static String selectionByValue(String value) {
		return formatSelection(PeerInfo.reverseMask((Object) ""), value);
	}

	public static String selectionByName(String fileName) {
		return formatSelection(PrefValue.decodeString(""), fileName);
	}


}
