/*
 * Implements the page-index, volume and scroll accessors on one SharedPreferences instance,
 * storing each value as an int under a decoded key. A read returns -1 when its key is absent. A
 * write stores the value, or removes the key when the value is null, and then calls apply.
 */
package torrent.safe.watch.prefs;

import android.content.SharedPreferences;

import torrent.safe.watch.components.ErrorTracker;
import torrent.safe.watch.data.model.StringTags;

public class SharedPrefsIntStore implements
        PageIndexPrefs.PageIndexAccessor,
        VolumePrefs.VolumeAccessor,
        ScrollPrefs.ScrollAccessor
{
    /**
     * These are computed once, when the class loads.
     */
    private static final String scrollKey = ErrorTracker.unscramble("");
    private static final String volumeKey = StringTags.decode("");
    private static final String pageIndexKey = ErrorTracker.unscramble("");

    private final SharedPreferences preferences;
    public SharedPrefsIntStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public void setPageIndex(Integer pageIndex) {
        // Each setter opens its own editor and applies it: the change is visible in memory at once
        // and is written to disk asynchronously.
        SharedPreferences.Editor editor = preferences.edit();
        // The Integer can be null because the state classes pass their values through, and
        // unboxing happens only in this branch.
        if (pageIndex != null) {
            editor.putInt(StringTags.decode(""), pageIndex);
        }
        else {
            // Removing the entry means the next read falls back to -1.
            editor.remove(ErrorTracker.unscramble(""));
        }
        editor.apply();
    }

    @Override
    public int getPageIndex() {
        // -1 stands for "nothing stored", and the state classes receive it as their starting
        // value.
        return preferences.getInt(ErrorTracker.unscramble(""), -1);
    }

    @Override
    public int getVolume() {
        return preferences.getInt(StringTags.decode(""), -1);
    }

    @Override
    public void setVolume(Integer volume) {
        SharedPreferences.Editor editor = preferences.edit();
        if (volume != null) {
            editor.putInt(StringTags.decode(""), volume);
        }
        else {
            editor.remove(ErrorTracker.unscramble(""));
        }
        editor.apply();
    }

    @Override
    public int getScrollPosition() {
        // Like the other getters, this returns -1 when nothing has been saved.
        return preferences.getInt(StringTags.decode(""), -1);
    }

    @Override
    public void setScrollPosition(Integer position) {
        SharedPreferences.Editor editor = preferences.edit();
        if (position != null) {
            editor.putInt(StringTags.decode(""), position);
        }
        else {
            editor.remove(ErrorTracker.unscramble(""));
        }
        editor.apply();
    }
}
