/*
 * Full-screen host for ConfirmFragment. It suspends the injected controller while open and, on
 * destroy, resumes it if the monitor reports availability and the controller is still suspended. A
 * static reference to the live instance lets finishIfRunning close it from anywhere. Injection
 * runs inside onCreate before setSuspended, so vpnController is set by then.
 */
package torrent.safe.watch.ui.confirm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import torrent.safe.watch.R;
import torrent.safe.watch.playback.NetworkMonitor;
import torrent.safe.watch.control.TorrentActions;
import torrent.safe.watch.storage.StorageCleaner;
import torrent.safe.watch.ui.AppNavigator;
import torrent.safe.watch.ui.base.BaseActivity;
import torrent.safe.watch.util.AppUtils;

public class ConfirmationActivity extends BaseActivity {

    /**
     * Set in onCreate and cleared in onDestroy, so it refers only to a live instance.
     */
    private static ConfirmationActivity instance;

    TorrentActions vpnController;
    NetworkMonitor settings;
    AppNavigator navigator;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be started from a context that is not an activity.
     */
    public static void start(Context context) {
        Intent confirmIntent = new Intent(context, ConfirmationActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(confirmIntent);
    }

    public static void finishIfRunning() {
        // Skips an instance that is already finishing, so finish is not requested twice.
        if (instance != null && !instance.isFinishing()) {
            instance.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.setImmersiveFlags(false, getWindow());

        this.setContentView(this.getLayoutInflater().inflate(R.layout.container_activity, null));

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_fragment_container, ConfirmFragment.newInstance(), StorageCleaner.xorDecode(""))
                .commit();

        // Must come before the vpnController call below, which would otherwise hit a null field.
        getActivityComponent().injectConfirmationActivity(this);

        instance = this;
        vpnController.setSuspended(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
        // Resumes only if something else has not already cleared the suspension, and passes the
        // navigator's callback to start.
        if (settings.isAvailable() && vpnController.isSuspended()) {
            vpnController.setSuspended(false);
            vpnController.start(navigator::onVpnResumed);
        }
    }
}
