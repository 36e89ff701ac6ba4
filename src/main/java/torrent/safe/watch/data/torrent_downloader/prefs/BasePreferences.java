package torrent.safe.watch.data.torrent_downloader.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class BasePreferences {

    private SharedPreferences prefs;

    public BasePreferences(Context context) {
        prefs = context.getSharedPreferences(getPreferencesName(), 0);
    }

    /**
     * Name of the shared preferences file.
     *
     * @return name of shared preferences xml file
     */
    protected abstract String getPreferencesName();

}
