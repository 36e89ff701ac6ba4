/*
 * A dialog preference for choosing a folder. The preference holds the chosen folder; its
 * DialogFactory, created with the preference key, builds a ListView that starts at that folder, or
 * at external storage when none is usable. Each tap calls open, which moves to the folder and
 * refills the list, and closing with OK offers the last opened folder to the change listener
 * before storing it.
 */
package torrent.safe.watch.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.preference.DialogPreference;
import androidx.preference.PreferenceDialogFragmentCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** A preference whose value, a folder, is chosen in a dialog that browses the storage's folders. */
public class FolderChooserPreference extends DialogPreference {

    /**
     * Null until setFolder is called; it is both the start of browsing and the stored result.
     */
    private File folder;

    public FolderChooserPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFolder(File folder) {
        this.folder = folder;
    }

    /**
     * The dialog: the folders in the current one ("..", the folder above, first); a tap opens a folder,
     * OK hands the current folder (a File) to the change listener.
     */
    public static class DialogFactory extends PreferenceDialogFragmentCompat {

        private File current;
        private ArrayAdapter<String> adapter;

        /**
         * Only the key goes into the arguments; PreferenceDialogFragmentCompat uses it to find the
         * preference.
         */
        public static DialogFactory create(String key) {
            DialogFactory dialog = new DialogFactory();
            Bundle args = new Bundle(1);
            args.putString(ARG_KEY, key);
            dialog.setArguments(args);
            return dialog;
        }

        @Override
        protected View onCreateDialogView(Context context) {
            FolderChooserPreference preference = (FolderChooserPreference) getPreference();
            // Falls back to external storage when no folder is set or the set one is no longer a
            // directory.
            current = preference.folder != null && preference.folder.isDirectory() ? preference.folder : Environment.getExternalStorageDirectory();
            adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
            ListView list = new ListView(context);
            list.setAdapter(adapter);
            // Row 0 is always ".." and moves to the parent; other rows join their name to the
            // current folder. At the root getParentFile is null, so open does nothing and the
            // listing stays.
            list.setOnItemClickListener((parent, view, position, id) -> open(position == 0 ? current.getParentFile() : new File(current, adapter.getItem(position))));
            open(current);
            return list;
        }

        private void open(File folder) {
            // Null or non-directory targets are ignored, leaving current and the list unchanged.
            if (folder == null || !folder.isDirectory()) {
                return;
            }
            current = folder;
            List<String> names = new ArrayList<>();
            // Only subfolders are listed; listFiles returns null when the folder cannot be read,
            // which gives a list holding just "..".
            File[] children = folder.listFiles(File::isDirectory);
            if (children != null) {
                for (File child : children) {
                    names.add(child.getName());
                }
            }
            // Sorted case-insensitively before ".." is added, so ".." stays the first row whatever
            // the names.
            names.sort(String::compareToIgnoreCase);
            adapter.clear();
            adapter.add("..");
            adapter.addAll(names);
            // On the first call from onCreateDialogView the dialog may not exist yet, so the title
            // is only set once it does.
            if (getDialog() != null) {
                getDialog().setTitle(folder.getAbsolutePath());
            }
        }

        @Override
        public void onDialogClosed(boolean positiveResult) {
            FolderChooserPreference preference = (FolderChooserPreference) getPreference();
            // A listener that returns false rejects the choice and the stored folder stays as it
            // was; Cancel changes nothing.
            if (positiveResult && preference.callChangeListener(current)) {
                // Storing it here makes the next dialog open at this folder.
                preference.setFolder(current);
            }
        }
    }
}
