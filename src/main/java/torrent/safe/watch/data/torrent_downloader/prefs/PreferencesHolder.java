/*
 * Process-wide singleton whose settings field stays null until init is called with a Context; each
 * call replaces it.
 */
package torrent.safe.watch.data.torrent_downloader.prefs;

import android.content.Context;

public final class PreferencesHolder {

    private static final PreferencesHolder INSTANCE = new PreferencesHolder();

    private SettingsPreferences settings;

    private PreferencesHolder() {
    }

    public static void init(Context context) {
        INSTANCE.settings = new SettingsPreferences(context);
    }

}
