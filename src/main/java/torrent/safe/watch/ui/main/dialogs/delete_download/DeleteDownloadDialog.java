/*
 * Confirmation dialog for deleting one download. show puts the TorrentItem into the arguments as a
 * Parcelable, onCreate reads it back, and onCreateDialog builds a dark alert whose positive button
 * asks the torrent manager to delete it.
 */
package torrent.safe.watch.ui.main.dialogs.delete_download;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import torrent.safe.watch.R;
import torrent.safe.watch.data.torrent_downloader.model.TorrentItem;
import torrent.safe.watch.internal.text.StringDecoder;
import torrent.safe.watch.ui.base.BaseDialogFragment;

/** Confirms deleting a download: "delete" removes it with its file, "cancel" keeps it. */
public class DeleteDownloadDialog extends BaseDialogFragment {
    /**
     * The single key written by show and read by onCreate; both sides must use this same constant.
     */
    private static final String ARG_ITEM = StringDecoder.decode("");

    private TorrentItem download;

    public static void show(FragmentManager fragmentManager, String tag, TorrentItem download) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_ITEM, download);
        showFragmentOnce(DeleteDownloadDialog.class, fragmentManager, tag, args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        Bundle args = getArguments();
        // Without arguments the download is null: the dialog then has no message and delete does
        // nothing.
        download = args != null ? args.getParcelable(ARG_ITEM) : null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_Dialog_AlertDialogDark);
        builder.setTitle(R.string.ui_core_delete_title);
        if (download != null) {
            // The title is shown when present, otherwise the file name.
            builder.setMessage(download.title != null ? download.title : download.fileName);
        }
        builder.setPositiveButton(R.string.ui_core_delete, (dialog, which) -> onDeleteClick());
        // A null listener just closes the dialog.
        builder.setNegativeButton(R.string.cancel, null);
        return builder.create();
    }

    private void onDeleteClick() {
        if (download != null) {
            // The deletion runs asynchronously; the dialog closes without waiting for it, and true
            // is passed on as the second argument.
            appComponent.getTorrentManager().deleteTorrentAsync(download, true);
        }
    }
}
