// Stand-in for the strongSwan VPN client (org.strongswan.android), which is not served: no tunnel is
// made. Called members only; a start goes through connecting to connected, a stop back to
// disabled, reported to the VpnStateService listeners.
package org.strongswan.android.security;

import java.security.Provider;

/** Serves the "LocalCertificateStore" KeyStore type. */
public class LocalCertificateKeyStoreProvider extends Provider {
    public LocalCertificateKeyStoreProvider() {
        super("LocalCertificateKeyStoreProvider", 1.0, "KeyStore provider for local certificates");
        put("KeyStore.LocalCertificateStore", LocalCertificateKeyStoreSpi.class.getName());
    }
}
