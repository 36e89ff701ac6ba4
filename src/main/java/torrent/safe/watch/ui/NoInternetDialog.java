/*
 * Shows a dialog with a single OK button that cannot be cancelled. Pressing OK dismisses the
 * dialog and then tells the navigator that the missing connection was acknowledged. The navigator
 * is taken from the app component on attach, so it is set before the dialog and its button exist.
 */
package torrent.safe.watch.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import torrent.safe.watch.R;
import torrent.safe.watch.ui.base.BaseDialogFragment;

public class NoInternetDialog extends BaseDialogFragment {
    private AppNavigator navigator;

    private void onOkClick(View view) {
        dismiss();

        navigator.onNoInternetConfirmed();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        navigator = appComponent.getAppNavigator();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Set before building so that isCancelable() below also reports false to the AlertDialog
        // builder.
        setCancelable(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_Dialog_FixedWidthDarkDialog);

        View viewInstance = LayoutInflater.from(context).inflate(R.layout.no_internet_connection_dialog, null);
        builder.setView(viewInstance);

        builder.setCancelable(isCancelable());

        viewInstance.findViewById(R.id.btn_ok).setOnClickListener(this::onOkClick);

        return builder.create();
    }
}
