// Stand-in for the strongSwan VPN client (org.strongswan.android), which is not served: no tunnel is
// made. Called members only; a start goes through connecting to connected, a stop back to
// disabled, reported to the VpnStateService listeners.
package org.strongswan.android.logic;

public class TrustedCertificateManager {
    private static final TrustedCertificateManager INSTANCE = new TrustedCertificateManager();

    private TrustedCertificateManager() {
    }

    public static TrustedCertificateManager getInstance() {
        return INSTANCE;
    }

    /**
     * Loads nothing here; strongSwan's manager reads the system and user CA certificates.
     */
    public TrustedCertificateManager load() {
        return this;
    }
}
