/*
 * Shows a cancellable, dark-themed alert dialog that lists playback items through ChoiceAdapter,
 * with the row at the selected index checked. Tapping a row runs that item's onClick and closes
 * the dialog. The items and the selected index are fields read when the dialog is built. The
 * static tint is shared with the adapter to colour every row.
 */
package torrent.safe.watch.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;

import java.util.List;

import com.player.PlaybackLauncher;

import torrent.safe.watch.R;
import torrent.safe.watch.di.AppModule;
import torrent.safe.watch.util.AppUtils;

public class LocationDialogFragment extends androidx.fragment.app.DialogFragment {

    private static final String LABEL = AppModule.decrypt("");

    private List<? extends PlaybackLauncher.Item> items;
    private int selected;
    public static ColorStateList tint;

    /**
     * The dialog reports the tapped position, and that position indexes the same list the adapter
     * shows, so both must be built from one list.
     */
    private void onItemSelected(DialogInterface dialogInterface, int selected) {
        items.get(selected).onClick();
        dialogInterface.dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext(),
                R.style.Theme_Dialog_Dark);
        builder.setCustomTitle(LayoutInflater.from(getContext()).inflate(R.layout.dialog_custom_title, null));
        // selected only sets which row starts checked. The callback runs on each tap.
        builder.setSingleChoiceItems(new torrent.safe.watch.ui.dialog.ChoiceAdapter(this, items), selected, this::onItemSelected);

        builder.setNegativeButton(R.string.cancel, null);
        final androidx.appcompat.app.AlertDialog alert = builder.create();
        // A tap outside the dialog closes it as a cancel, in line with setCancelable(true) in
        // onCreate.
        alert.setCanceledOnTouchOutside(true);
        AppUtils.showImmersiveDialog(alert);
        return alert;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
    }
}
