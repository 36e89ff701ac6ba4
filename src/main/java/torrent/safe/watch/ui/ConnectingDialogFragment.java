/*
 * Shows a modal with a spinning progress view while the VPN session connects, and closes itself
 * once the engine presenter reports a state that is no longer in progress. The presenter is
 * fetched in onAttach, so it exists before onCreate, onCreateDialog and onStart use it. The
 * listener is registered only between onStart and onStop, so state changes while the fragment is
 * stopped are not seen. The cancel button does not dismiss the dialog itself; it only calls
 * disconnect on the session.
 */
package torrent.safe.watch.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.valtavo.connection.VpnState;

import torrent.safe.watch.R;
import torrent.safe.watch.data.engine.EnginePresenter;
import torrent.safe.watch.ui.base.BaseDialogFragment;
import torrent.safe.watch.ui.widget.RoundedProgressView;
import torrent.safe.watch.util.AppUtils;

public final class ConnectingDialogFragment extends BaseDialogFragment implements EnginePresenter.SettingsListener {
    private EnginePresenter presenter;
    private RoundedProgressView progressView;

    private void onCancelClicked(View arg) {
        presenter.getSession().disconnect(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.addListener(this);
        // progressView stays null until onCreateDialog has inflated the layout, hence the null
        // guard before starting the animation.
        RoundedProgressView progress = progressView;
        if (progress != null) {
            progress.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.removeListener(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_VpnConnectDialog_Dark);
        // onCreate has already called setCancelable(false), so this passes false and back presses
        // or outside taps do not close the dialog.
        builder.setCancelable(isCancelable());

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_connecting_dark, null);
        builder.setView(dialogView);

        // The cast needs the roundedProgress id to be a RoundedProgressView; a missing id leaves
        // null, which onStart tolerates.
        progressView = (RoundedProgressView) dialogView.findViewById(R.id.roundedProgress);
        View cancelButton = dialogView.findViewById(R.id.cancel);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(arg -> {
                onCancelClicked(arg);
            });
        }

        AlertDialog alertDialog = builder.create();
        AppUtils.showImmersiveDialog(alertDialog);

        return alertDialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        presenter = appComponent.getEnginePresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Override
    public void onVpnStateChanged(VpnState state, boolean reason) {
        // Every state that VpnState.isInProgress rejects closes the dialog; the reason flag is
        // never read.
        if (VpnState.isInProgress(state)) {
            return;
        }

        dismiss();
    }
}
