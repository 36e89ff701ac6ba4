/*
 * Tests paths against the store's selected paths with a plain substring check and adds an
 * existence test for availability. observe exposes the store's change stream unchanged. The three
 * static methods each return String.valueOf of their argument.
 */
package torrent.safe.watch.util;

import java.io.File;

import io.reactivex.Observable;

import torrent.safe.watch.data.PreferenceStore;

/**
 * The storage gate of downloads and playback: a path on one of the store's selected (blocked) paths may not be
 * written. Also a string-decoder helper: its callers pass emptied constants; the text is returned unchanged.
 */
public class FieldNameLookup {

    private final PreferenceStore store;

    public FieldNameLookup(PreferenceStore store) {
        this.store = store;
    }

    /**
     * String.valueOf turns null into "null"; any other object gives its toString.
     */
    public static String decode(Object text) {
        return String.valueOf(text);
    }

    public static String lookup(Object text) {
        return String.valueOf(text);
    }

    public static String unscramble(Object text) {
        return String.valueOf(text);
    }

    // True when the path lies on one of the blocked paths.
    public boolean isBlocked(String path) {
        if (path == null) {
            return false;
        }
        for (String blocked : store.getSelectedPaths()) {
            // A blocked entry matches wherever it appears in the path, not only as a leading
            // folder. For example, "/Movies" matches both "/Movies/a.mkv" and
            // "/sdcard/Movies/b.mkv".
            if (path.contains(blocked)) {
                return true;
            }
        }
        return false;
    }

    // True when the file is there and not on a blocked path.
    public boolean isAvailable(String path) {
        // The blocked check runs before the disk access, so blocked paths are never looked up on
        // disk. A null path gives false.
        return path != null && !isBlocked(path) && new File(path).exists();
    }

    // Emits each time the blocked paths change.
    public Observable<Boolean> observe() {
        return store.observeSelectedPaths();
    }
}
