/*
 * Shows a titled alert with one message and an OK button that only closes it. The message travels
 * in the fragment arguments rather than a field, so onCreateDialog can read it again after the
 * fragment is recreated.
 */
package torrent.safe.watch.ui.video_buffering;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import torrent.safe.watch.R;
import torrent.safe.watch.ui.base.BaseDialogFragment;

/** A message about the video being buffered (a stall, a failure), with OK. */
public class BufferingMessageDialog extends BaseDialogFragment {

    private static final String ARG_MESSAGE = "message";

    public static void show(FragmentManager fragmentManager, String tag, String message) {
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        showFragmentOnce(BufferingMessageDialog.class, fragmentManager, tag, args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Missing arguments give a dialog with no message. The null listener on OK means the
        // button does nothing but dismiss.
        return new AlertDialog.Builder(getContext(), R.style.DefaultDarkDialog)
                .setTitle(R.string.buffering_title)
                .setMessage(getArguments() != null ? getArguments().getString(ARG_MESSAGE) : null)
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}
