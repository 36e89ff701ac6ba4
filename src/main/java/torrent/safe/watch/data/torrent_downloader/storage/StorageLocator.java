/*
 * Builds the list of storage volume roots, primary first, from the external storage directory plus
 * the app's external files folders.
 */
package torrent.safe.watch.data.torrent_downloader.storage;

import android.content.Context;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Lists the device's storage volumes, the primary one first. */
public final class StorageLocator {

    private StorageLocator() {
    }

    // The volumes' roots: the primary external storage, then (when asked) each other volume the app can write
    // its files on, found from the app's own external files folders.
    public static List<StorageInfo> getStorageList(Context context, boolean includeSecondary) {
        final List<StorageInfo> storages = new ArrayList<>();
        final File primary = Environment.getExternalStorageDirectory();
        storages.add(new StorageInfo(primary.getAbsolutePath(), true));
        if (includeSecondary) {
            final File[] appDirs = ContextCompat.getExternalFilesDirs(context, null);
            // Index 0 is the primary volume's folder, already added above, so the loop starts at
            // 1.
            for (int i = 1; i < appDirs.length; i++) {
                // A slot is null when that volume is not currently available.
                if (appDirs[i] != null) {
                    storages.add(new StorageInfo(volumeRoot(appDirs[i]), false));
                }
            }
        }
        return storages;
    }

    // ".../Android/data/<package>/files" lies four folders under its volume's root
    private static String volumeRoot(File appDir) {
        File root = appDir;
        // Climbs at most four parents and stops at the top of the path; e.g.
        // /storage/sdcard1/Android/data/pkg/files ends at /storage/sdcard1.
        for (int i = 0; i < 4 && root.getParentFile() != null; i++) {
            root = root.getParentFile();
        }
        return root.getAbsolutePath();
    }
}
