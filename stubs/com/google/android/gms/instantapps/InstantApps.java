// Stand-in for Google Play Instant (com.google.android.gms:play-services-instantapps), which is not
// served. Only the members the app calls. The app never runs as an instant app here: the package
// manager says so, and the install prompt has nothing to show.
package com.google.android.gms.instantapps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class InstantApps {

    private InstantApps() {
    }

    public static PackageManagerCompat getPackageManagerCompat(Context context) {
        return new PackageManagerCompat(context);
    }

    /**
     * Does nothing, whereas the SDK shows Play's install prompt.
     */
    public static void showInstallPrompt(Activity activity, Intent postInstallIntent, int requestCode, String referrer) {
        // not an instant app: there is no full app to install
    }
}
