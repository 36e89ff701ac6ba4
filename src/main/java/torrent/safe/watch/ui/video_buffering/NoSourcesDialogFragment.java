/*
 * Shows a dark-themed alert with the no-sources title and message. Its single OK button has no
 * click handler of its own.
 */
package torrent.safe.watch.ui.video_buffering;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import torrent.safe.watch.R;
import torrent.safe.watch.ui.base.BaseDialogFragment;

public final class NoSourcesDialogFragment extends BaseDialogFragment {

    // Builds the dialog content
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.DefaultDarkDialog);

        // Whether the dialog can be cancelled follows the fragment's current cancelable flag
        // instead of a fixed value.
        builder.setCancelable(isCancelable());
        builder.setTitle(R.string.player_no_sources_title);
        builder.setMessage(R.string.player_no_sources_message);
        // A null listener leaves the button's only effect as AlertDialog's default dismiss.
        builder.setPositiveButton(R.string.ok, null);
        return builder.create();
    }
}
