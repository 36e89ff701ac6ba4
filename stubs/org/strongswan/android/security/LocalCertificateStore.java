// Stand-in for the strongSwan VPN client (org.strongswan.android), which is not served: no tunnel is
// made. Called members only; a start goes through connecting to connected, a stop back to
// disabled, reported to the VpnStateService listeners.
package org.strongswan.android.security;

import android.content.Context;

public class LocalCertificateStore {
    private static Context mContext;

    /**
     * Only keeps the context; this stub stores no certificates.
     */
    public static void setContext(Context context) {
        mContext = context;
    }
}
