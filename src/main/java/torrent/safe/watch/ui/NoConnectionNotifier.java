/*
 * Shows a persistent no-internet snackbar and a short toast while a NetworkMonitor reports no
 * connectivity, and dismisses them when the connection returns. startListening clears any leftover
 * snackbar and registers with the monitor, and stopListening unregisters. The snackbar and the
 * toast are each built once and reused.
 */
package torrent.safe.watch.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import torrent.safe.watch.R;
import torrent.safe.watch.playback.NetworkMonitor;
import torrent.safe.watch.util.AppUtils;

public class NoConnectionNotifier implements NetworkMonitor.ConnectivityListener {
    private NetworkMonitor monitor;
    private Snackbar snackbar;
    private Toast toast;
    private View view;

    public NoConnectionNotifier(NetworkMonitor monitor, View view) {
        this.monitor = monitor;
        this.view = view;
    }

    /**
     * With hide false, the snackbar view is also set GONE before dismissing, so it disappears at
     * once; with hide true it is only dismissed. In both cases a showing toast is cancelled.
     */
    private void hideSnackbar(boolean hide) {
        if (snackbar != null) {
            cancelToast();
            if (!hide) {
                snackbar.getView().setVisibility(View.GONE);
            }
            snackbar.dismiss();
        }
    }

    private void showNoInternet() {
        if (view != null) {
            if (snackbar == null) {
                // Indefinite length, so it stays until a connectivity change or startListening
                // dismisses it.
                snackbar = Snackbar.make(view, R.string.snackbar_error_message, Snackbar.LENGTH_INDEFINITE);

                View cv = View.inflate(view.getContext(), R.layout.snackbar_no_internet, null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(view.getResources(), 38));
                ViewGroup sbRoot = (ViewGroup) snackbar.getView();
                cv.setLayoutParams(params);
                // Replaces the default snackbar content with the custom layout, which is full
                // width and 38 dp high.
                sbRoot.removeAllViews();
                sbRoot.addView(cv);
                sbRoot.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.snackbar_bkg));
            }
            // Skips when the snackbar is already visible, so repeated offline reports don't show
            // the toast again.
            if (!snackbar.isShown()) {
                showToast();
                // Restores visibility in case hideSnackbar(false) left the view GONE.
                snackbar.getView().setVisibility(View.VISIBLE);
                snackbar.show();
            }
        }
    }

    private void showToast() {
        if (toast == null) {
            toast = Toast.makeText(view.getContext(), R.string.toast_error_message, Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    private void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    public void startListening() {
        // Clears a snackbar left from a previous session before listening again.
        hideSnackbar(false);

        monitor.addListener(this);
    }

    public void stopListening() {
        monitor.removeListener(this);
    }

    @Override
    public void onConnectivityChanged(boolean connected) {
        if (connected) {
            hideSnackbar(true);
        } else {
            showNoInternet();
        }
    }

}
