/*
 * Builds a dialog whose only content is the inflated progress layout, with its spinner already
 * turning, and which the user cannot close.
 */
package torrent.safe.watch.ui.video_buffering;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import torrent.safe.watch.R;
import torrent.safe.watch.ui.base.BaseDialogFragment;
import torrent.safe.watch.ui.widget.RoundedProgressView;

/** Shown while the stream is being found and prepared, before its buffering progress is known. */
public class BufferingProgressDialog extends BaseDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.dialog_buffering_progress, null);
        ((RoundedProgressView) view.findViewById(R.id.roundedProgress)).start();
        // Back and outside taps do not close it, so whoever showed it must dismiss it.
        setCancelable(false);
        return new AlertDialog.Builder(getContext(), R.style.DefaultDarkDialog)
                .setView(view)
                .create();
    }
}
