/*
 * Shows a cancelable alert with a torrent's title and details. show builds both strings and stores
 * them in the fragment's arguments Bundle, onCreate reads them back, and onCreateDialog puts them
 * into an AlertDialog, so the texts still come from the arguments after the fragment is recreated.
 */
package torrent.safe.watch.details;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import torrent.safe.watch.R;
import torrent.safe.watch.data.model.TorrentItem;
import torrent.safe.watch.data.torrent_downloader.TorrentInfo;
import torrent.safe.watch.internal.text.StringDecoder;
import torrent.safe.watch.ui.base.BaseDialogFragment;
import torrent.safe.watch.util.AppUtils;

/** A torrent's details: its title, description, and the name and size of its content. */
public class TorrentDialog extends BaseDialogFragment {
    private static final String ARG_TEXTS = StringDecoder.decode("");

    private String[] texts;

    public static void show(FragmentManager fragmentManager, String tag, TorrentItem item, TorrentInfo info) {
        Bundle args = new Bundle();
        // A null description becomes empty, so the text null is never shown.
        String details = item.getDescription() != null ? item.getDescription() : "";
        if (info != null) {
            details = details + "\n" + info.name + " (" + AppUtils.formatFileSize(info.size) + ")";
        }
        // trim removes the leading newline left when the description was empty; slot 0 is the
        // title and slot 1 the message.
        args.putStringArray(ARG_TEXTS, new String[]{item.getTitle(), details.trim()});
        showFragmentOnce(TorrentDialog.class, fragmentManager, tag, args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        Bundle args = getArguments();
        // With no arguments, texts stays null and the dialog shows only its OK button.
        texts = args != null ? args.getStringArray(ARG_TEXTS) : null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_Dialog_AlertDialogDark);
        if (texts != null) {
            builder.setTitle(texts[0]);
            builder.setMessage(texts[1]);
        }
        // A null listener still closes the dialog when the button is tapped.
        builder.setPositiveButton(R.string.ok, null);
        return builder.create();
    }
}
