// Stand-in for Google Play Instant's PackageManagerCompat (play-services-instantapps is not served).
// Only the members the app calls: this app is never an instant app.
package com.google.android.gms.instantapps;

import android.content.Context;

public class PackageManagerCompat {

    PackageManagerCompat(Context context) {
    }

    public boolean isInstantApp() {
        return false;
    }
}
