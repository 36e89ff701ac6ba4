/*
 * Settings preferences whose file name comes from PlaybackCountdown.unscramble. The
 * BasePreferences constructor calls getPreferencesName, so that method must not depend on fields
 * of this subclass.
 */
package torrent.safe.watch.data.torrent_downloader.prefs;

import android.content.Context;

import torrent.safe.watch.components.ErrorTracker;
import torrent.safe.watch.ui.player.PlaybackCountdown;

public class SettingsPreferences extends BasePreferences {

    public SettingsPreferences(Context context) {
        super(context);
    }

    public static final String keyName = ErrorTracker.unscramble("");

    @Override
    protected String getPreferencesName() {
        return PlaybackCountdown.unscramble("");
    }

}
