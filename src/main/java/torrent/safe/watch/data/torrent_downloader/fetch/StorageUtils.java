/*
 * Finds download storage locations and reports free space. listStorageLocations collects the
 * public downloads directory and the app-specific download directories of other volumes, and can
 * start a background scan of each. getAvailableBytes returns -1 instead of throwing, and
 * deleteDirectory logs and swallows failures, so neither passes an exception to callers.
 */
package torrent.safe.watch.data.torrent_downloader.fetch;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import androidx.core.content.ContextCompat;
import androidx.core.os.EnvironmentCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import torrent.safe.watch.callback.CompletionCallback;
import torrent.safe.watch.sorting.NameComparator;
import torrent.safe.watch.control.TorrentActions;

/**
 * Storage utils for retrieving torrent_downloader directories.
 */
public final class StorageUtils {

    public static long getAvailableBytes(final String directory) {
        long result;
        try {
            final StatFs stats = new StatFs(directory);
            // KITKAT and later read the byte count directly; older releases multiply the block
            // count by the block size.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                result = stats.getAvailableBytes();
            } else {
                // Casting before the multiply avoids int overflow: 1,000,000 blocks of 4096 bytes
                // is 4,096,000,000, more than the int maximum of 2,147,483,647.
                result = (long)
                        stats.getAvailableBlocks() * stats.getBlockSize();
            }
        } catch (final Exception e) {
            com.app.logging.AppLogger.logError(e, e.getMessage());
            // -1 marks any failure, such as a path StatFs cannot read.
            result = -1L;
        }
        return result;
    }

    /**
     * List of currently available storage locations.
     *
     * @param checkForSpace whether to start a background scan of each found location
     * @return list of found storage locations
     */
    public static List<StorageLocation> listStorageLocations(Context context, boolean checkForSpace) {
        List<StorageLocation> storageLocations = new ArrayList<>();

        // The public downloads directory is added only when the external storage state equals this
        // decoded value.
        if (TorrentActions.decode("").equals(Environment.getExternalStorageState())) {
            final File storage = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            storageLocations.add(new StorageLocation(storage, NameComparator.decode(""), true, storage.getPath()));
        }

        File direct = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // If the primary app directory is null, the whole secondary-volume search is skipped.
        if (direct != null) {
            List<File> copy = new LinkedList<>();

            // Null entries, returned for volumes that are not available, are dropped before
            // indexing.
            for (File file : ContextCompat.getExternalFilesDirs(context, Environment.DIRECTORY_DOWNLOADS)) {
                if (file != null) {
                    copy.add(file);
                }
            }

            // secondary storages lying outside the app's own external files directory
            final String base = direct.getParent();
            // The index counts only non-null entries, so the primary directory usually takes 0 and
            // the first secondary location is named "1".
            for (int i = 0; i < copy.size(); i++) {
                if (!copy.get(i).getAbsolutePath().startsWith(base) && hasContents(copy.get(i))) {
                    File file = copy.get(i);
                    String
                            path = file.getAbsolutePath();
                    // When the path contains the marker, it is cut at the first occurrence of
                    // NameComparator's decoded value to give the display path.
                    if (path.contains(TorrentActions.decode(""))) {
                        path = path.substring(0, path.indexOf(NameComparator.decode("")));
                    }
                    storageLocations.add(new StorageLocation(file, Integer.toString(i), false, path));
                }
            }
        }

        if (checkForSpace) {
            for (final StorageLocation location : storageLocations) {
                // Each scan runs on the computation scheduler, and the list is returned without
                // waiting for the scans to finish.
                io.reactivex.Completable.fromAction(
                        () -> scanLocation(location)
                ).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).subscribe(new CompletionCallback());
            }
        }
        return storageLocations;
    }

    public static void deleteDirectory(File dir) {
        // A null or non-directory argument returns silently.
        if (dir == null || !dir.isDirectory()) {
            return;
        }

        try {
            org.apache.commons.io.FileUtils.deleteDirectory(dir);
        } catch (Exception e) {
            com.app.logging.AppLogger.logError(e, TorrentActions.decode(""));
        }
    }

    private static void scanLocation(StorageLocation share) {
        com.filepicker.FileScanner.scan(share.file.getPath());
    }

    private static boolean hasContents(final File file) {
        if (file == null) {
            return false;
        }

        // KITKAT and later judge a directory by its storage state; older releases need a non-empty
        // listing, and any error falls through to false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return TorrentActions.decode("").equals(EnvironmentCompat.getStorageState(file));
        } else {
            try {
                // File.list returns null on an I/O error, which counts as no contents.
                final String[] contents = file.list();
                return contents != null && contents.length > 0;
            } catch (final Throwable e) {
                com.app.logging.AppLogger.logError(e, NameComparator.decode(""));
            }
        }

        return false;
    }

}
