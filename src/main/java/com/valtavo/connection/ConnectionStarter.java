/*
 * One-method hook that the connect flow calls to open the system VPN permission step.
 */
package com.valtavo.connection;

/** Gets the user's VPN permission before a connect goes on (VpnConnection.connect). */
public interface ConnectionStarter {
    void openVpnPrepare();
}
