/*
 * Non-cancelable dialog that shows a spinning rounded progress view in the parse loading layout,
 * displayed in immersive mode.
 */
package torrent.safe.watch.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import torrent.safe.watch.R;
import torrent.safe.watch.ui.base.BaseDialogFragment;
import torrent.safe.watch.ui.widget.RoundedProgressView;
import torrent.safe.watch.util.AppUtils;

public final class LoadingDialog extends BaseDialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the context field from the base dialog fragment rather than getContext().
        final AlertDialog.Builder b = new AlertDialog.Builder(context, R.style.Theme_VpnConnectDialog_Dark);
        b.setCancelable(isCancelable());
        final View contentView = LayoutInflater.from(context).inflate(R.layout.parse_loading_dialog, null);
        b.setView(contentView);
        ((RoundedProgressView) contentView.findViewById(R.id.roundedProgress)).start();
        AlertDialog dialog = b.create();
        AppUtils.showImmersiveDialog(dialog);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so that isCancelable() already returns false when onCreateDialog builds
        // the dialog; back presses and outside taps then do not dismiss it.
        setCancelable(false);
    }
}
