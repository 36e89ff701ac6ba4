/*
 * Looks up native subtitle language names by lowercased ISO code from two parallel resource
 * arrays, which load must fill before any lookup.
 */
package torrent.safe.watch.data.tracks;

import android.content.res.Resources;

import java.util.HashMap;

import torrent.safe.watch.R;

public final class SubtitleNames {

    /**
     * Stays null until load runs, so calling toNativeName earlier throws NullPointerException.
     */
    private static HashMap<String, String> nameMap;

    public static String toNativeName(String iso) {
        // Lowercasing uses the default locale; a code that is not found comes back lowercased, so
        // "EN" returns "en" if it has no entry.
        String key = iso.toLowerCase();
        if (nameMap.containsKey(key)) {
            return nameMap.get(key);
        } else {
            return key;
        }
    }

    public static void load(Resources res) {
        String[] native_subtitles = res.getStringArray(R.array.subtitles_native);
        String[] iso_subtitles = res.getStringArray(R.array.subtitles_iso);

        nameMap = new HashMap<>();
        final int size = Math.min(iso_subtitles.length, native_subtitles.length);
        // Counting starts at 1, so entry 0 of each array is skipped; pairs match by index, and any
        // extra entries in the longer array are dropped.
        for (int i = 1; i < size; i++) {
            nameMap.put(iso_subtitles[i], native_subtitles[i]);
        }

    }
}
