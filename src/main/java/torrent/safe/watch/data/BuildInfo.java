/*
 * Holds static helpers only, and the private constructor stops instances. buildName holds the
 * Android release string, read once when the class loads, not the app's version.
 */
package torrent.safe.watch.data;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/** What the back end is told about the app build and the device it runs on. */
public final class BuildInfo {

    public static final String platformName = "android";
    public static final String buildName = Build.VERSION.RELEASE;

    private BuildInfo() {
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    // The store that installed the app ("" when unknown, e.g. side-loaded).
    public static String getInstallSource(Context context) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installer != null ? installer : "";
    }

    public static String getDeviceModel(Context context) {
        // The manufacturer, a space, then the model, taken straight from Build.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
