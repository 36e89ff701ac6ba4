/*
 * Binds a base directory to a FilePrefAccessor through a ValueStore of FilePrefHolder, whose two
 * subdirectories are derived from that base. The constructor loads the accessor's file into the
 * holder, then a listener writes the base directory back on every change. Only the base is
 * persisted; the subdirectories are always rebuilt from it inside setBaseDir.
 */
package torrent.safe.watch.data.prefs;

import java.io.File;

import torrent.safe.watch.components.StateListener;
import torrent.safe.watch.components.ValueStore;
import torrent.safe.watch.data.metadata.KeyValue;
import torrent.safe.watch.data.torrent_downloader.fetch.NetworkUtils;
import torrent.safe.watch.di.AppModule;
import torrent.safe.watch.ui.SwitchStateHolder;

public interface FilePrefs {


    /**
     * Interface fields are implicitly public static final, so these three are computed once, when
     * the interface is initialized.
     */
    String keyFirst = AppModule.decrypt("");
    String keySecond = SwitchStateHolder.xorText("");
    String keyThird = AppModule.decrypt("");

    interface FilePrefAccessor {
        void setFile(File file);

        File getFile();
    }

    /**
     * Keeps the base directory and the two subdirectories consistent: only setBaseDir changes any
     * of them.
     */
    final class FilePrefHolder {

        private File secondSubDir;
        private File baseDir;
        private File firstSubDir;

        public File getFirstSubDir() {
            return firstSubDir;
        }

        /**
         * Each call recomputes both subdirectories as children of the new base's absolute path, so
         * they never point under an old base; a null base clears both, so all three getters return
         * null together.
         */
        public void setBaseDir(File newDir) {
            baseDir = newDir;
            if (newDir != null) {
                firstSubDir = new File(newDir.getAbsolutePath(), KeyValue.decode(""));
                secondSubDir = new File(newDir.getAbsolutePath(), NetworkUtils.decodeString(""));
            } else {
                firstSubDir = null;
                secondSubDir = null;
            }

        }

        public File getBaseDir() {
            return baseDir;
        }

        public File getSecondSubDir() {
            return secondSubDir;
        }
    }


    final class FilePrefBinding extends ValueStore<FilePrefHolder> {

        public FilePrefBinding(FilePrefHolder initial, FilePrefAccessor accessor) {
            super(initial);

            File currentFile = accessor.getFile();
            if (currentFile != null) {
                // The lambda changes the stored holder in place through setBaseDir, which also
                // derives both subdirectories.
                update(holder -> pushFile(currentFile, holder));
            }

            addListener((StateListener<FilePrefHolder>) holder -> pushFromAccessor(accessor, holder), false);
        }

        private static void pushFile(File newValue, FilePrefHolder holder) {
            holder.setBaseDir(newValue);
        }

        private static void pushFromAccessor(FilePrefAccessor accessor, FilePrefHolder holder) {
            // Persists just the base directory; a holder with a null base writes null.
            accessor.setFile(holder.getBaseDir());
        }
    }
}
