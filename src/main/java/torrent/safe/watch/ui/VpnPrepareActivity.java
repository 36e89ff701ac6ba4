/*
 * Obtains the system's VPN consent, reports the outcome to the engine presenter's permission
 * callback, then closes itself. onCreate either launches the consent screen or decides at once.
 * Every path ends in handleVpnResult, which calls finish.
 */
package torrent.safe.watch.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;

import torrent.safe.watch.CurrentApplication;

public final class VpnPrepareActivity extends Activity {

    /**
     * Request code that onActivityResult matches, so results from other requests are ignored.
     */
    private static final int REQUEST_VPN_PERMISSION = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // A null intent means the VPN permission is already granted
            Intent intent = VpnService.prepare(this);
            if (intent != null) {
                try {
                    startActivityForResult(intent, REQUEST_VPN_PERMISSION);
                } catch (ActivityNotFoundException e) {
                    handleVpnResult(Activity.RESULT_CANCELED);
                }
            } else {
                handleVpnResult(Activity.RESULT_OK);
            }
        } catch (Exception e) {
            // Any other failure while preparing, such as an exception from VpnService.prepare, is
            // likewise reported as denied.
            handleVpnResult(Activity.RESULT_CANCELED);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_VPN_PERMISSION == requestCode) {
            handleVpnResult(resultCode);
        }
    }

    private void handleVpnResult(int resultCode) {
        // Only RESULT_OK counts as granted; a cancel or any other code from the consent screen
        // goes to onPermissionDenied.
        if (Activity.RESULT_OK == resultCode) {
            ((CurrentApplication) getApplication())
                    .getAppComponent()
                    .getEnginePresenter()
                    .getPermissionCallback()
                    .onPermissionGranted();
        } else {
            ((CurrentApplication) getApplication())
                    .getAppComponent()
                    .getEnginePresenter()
                    .getPermissionCallback()
                    .onPermissionDenied();
        }
        // Finishing on both branches means the callback fires once per launch and the activity
        // does not stay on the back stack.
        finish();
    }
}
