/*
 * Callback that receives each cursor row while a query result is walked.
 */
package torrent.safe.watch.control;

import android.database.Cursor;

interface RowCallback {
    void onRow(Cursor row);
}
