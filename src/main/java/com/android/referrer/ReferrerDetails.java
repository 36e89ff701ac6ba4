/*
 * Reads the referrer string and the instant-app flag from fixed keys of the wrapped Bundle; a
 * missing flag key reads as false.
 */
package com.android.referrer;

import android.os.Bundle;

public class ReferrerDetails {
    private final Bundle extras;

    public ReferrerDetails(Bundle extras) {
        this.extras = extras;
    }

    public String getInstallReferrer() {
        return this.extras.getString("install_referrer");
    }

    public boolean isGooglePlayInstant() {
        return this.extras.getBoolean("google_play_instant");
    }
}
