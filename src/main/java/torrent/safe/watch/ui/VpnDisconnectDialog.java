/*
 * Asks the user to confirm a VPN disconnect and reports the answer on the app's
 * ConnectionStateHolder: true from the disconnect button, false from cancel or from any call to
 * dismiss. While the dialog exists, configs sent to a Broadcaster listener can attach an overlay
 * banner ad, which is shown through the activity's task queue. The listener and any pending queued
 * work are released in onDestroyView.
 */
package torrent.safe.watch.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import torrent.safe.watch.R;
import torrent.safe.watch.ads.overlay.OverlayAd;
import torrent.safe.watch.ads.overlay.OverlayCallbacks;
import torrent.safe.watch.event.EventDispatcher;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.model.TorrentDetails;
import torrent.safe.watch.data.remote.RemoteKeys;
import torrent.safe.watch.ui.base.BaseDialogFragment;
import torrent.safe.watch.ui.state.ConnectionStateHolder;
import torrent.safe.watch.util.AppUtils;

public final class VpnDisconnectDialog extends BaseDialogFragment {
    private Broadcaster adLoader;
    private Broadcaster.Listener adListener;

    private ActivityTaskQueue taskQueue;

    private ConnectionStateHolder vpnState;

    private void onCancelClick(View view) {
        EventDispatcher.trackDisconnectCanceled();
        vpnState.getState()
                .onNext(false);
        // This goes through the overridden dismiss below, which emits false once more, so a cancel
        // delivers false twice.
        dismiss();
    }

    private void onConfirmClick(View view) {
        EventDispatcher.trackDisconnectConfirmed();
        vpnState.getState()
                .onNext(true);
        // Calls the base dismiss directly, bypassing this class's override, so the true just
        // emitted is not followed by a false.
        super.dismiss();
    }

    private void bindAd(OverlayBannerAdLayout overlay, TorrentDetails adConfig) {
        // Only visible configs attach a banner. Each visible config that arrives triggers another
        // attach.
        if (adConfig.isVisible()) {
            OverlayAd.attach(overlay, adConfig.getOwner(),
                    appComponent.getAdRequestManager()
                    .loadBanner(RemoteKeys.decode("")),
                    OverlayCallbacks.empty()
            ).show(taskQueue);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        vpnState = appComponent.getConnectionStateHolder();
        // The getter named getFileManager supplies the Broadcaster whose events drive the overlay
        // ad.
        adLoader = appComponent.getFileManager();

        // The queue is tied to the hosting activity. With any other context it stays null, and
        // onDestroyView then skips cancelling.
        if (context instanceof AppCompatActivity) {
            taskQueue = ActivityTaskQueue.getInstance((AppCompatActivity) context);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_VpnDisconnectDialog_Dark);

        builder.setCancelable(isCancelable());

        View titleView = LayoutInflater.from(context).inflate(R.layout.title_vpn_disconnect_dialog, null);
        builder.setCustomTitle(titleView);

        View viewInstance = LayoutInflater.from(context).inflate(R.layout.view_vpn_disconnect_dialog, null);

        Button cancelBtn = viewInstance.findViewById(R.id.vpn_disconnect_cancel_btn);
        Button disconnectBtn = viewInstance.findViewById(R.id.vpn_disconnect_disconnect_btn);
        OverlayBannerAdLayout overlay = viewInstance.findViewById(R.id.disconnect_ad_overlay);

        builder.setView(viewInstance);

        if (appComponent != null) {
            // The listener is kept in a field so that this exact instance can be removed in
            // onDestroyView.
            adLoader.addListener(adListener = (adConfig) -> {
                bindAd(overlay, adConfig);
            });
        }

        cancelBtn.setOnClickListener(this::onCancelClick);
        disconnectBtn.setOnClickListener(this::onConfirmClick);

        final AlertDialog alert = builder.create();

        AppUtils.showImmersiveDialog(alert);

        return alert;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateDialog, so isCancelable() there already reads false. Back
        // presses then do not close the dialog.
        setCancelable(false);
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Any dismissal through this method, whether from inside or outside the class, reports
        // false after closing.
        vpnState.getState()
                .onNext(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (adLoader != null) {
            adLoader.removeListener(adListener);
        }

        if (taskQueue != null) {
            taskQueue.cancelPending();
        }
    }
}
