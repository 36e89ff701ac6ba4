/*
 * Static helpers that pin an activity to sensor landscape or to portrait, release that pin, or
 * report whether the current configuration is portrait. Each method accepts a null activity: the
 * lock methods then do nothing and isPortrait returns false.
 */
package torrent.safe.watch.ui.helper;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

public class OrientationUtils {

    public static void lockLandscape(Activity activity) {
        // The current request is checked first, so setRequestedOrientation is called only when the
        // orientation would actually change. lockPortrait and unlockOrientation below follow the
        // same rule.
        if (activity != null && activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    public static void lockPortrait(Activity activity) {
        if (activity != null && activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public static void unlockOrientation(Activity activity) {
        if (activity != null && activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /**
     * This reads the application context's current configuration, which is the device's actual
     * orientation, not the orientation the activity requested.
     */
    public static boolean isPortrait(Activity activity) {
        return activity != null
                && activity.getApplicationContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
