/*
 * Records a wall-clock time in SharedPreferences and reads it back as a tick source. tick stores
 * System.currentTimeMillis() through an asynchronous apply, and getTime returns the stored long,
 * or 0 when its key holds nothing, as before any tick.
 */
package torrent.safe.watch.data;

import android.content.SharedPreferences;

import torrent.safe.watch.binding.PageCountBinder;
import torrent.safe.watch.data.clock.Clocks;
import torrent.safe.watch.ui.helper.InputUtils;

public class TimestampStore implements Clocks.TickSource {
    private static final String timestampKey = PageCountBinder.decode("");
    private final SharedPreferences prefs;

    public TimestampStore(SharedPreferences sharedPreferences) {
        this.prefs = sharedPreferences;
    }

    @Override // torrent.safe.watch.data.clock.Clocks.TickSource
    public void tick() {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putLong(InputUtils.decodeText(""), System.currentTimeMillis());
        edit.apply();
    }

    @Override // torrent.safe.watch.data.clock.Clocks.TickSource
    public long getTime() {
        // A stored value of another type under this key makes getLong throw ClassCastException.
        return this.prefs.getLong(InputUtils.decodeText(""), 0L);
    }
}
