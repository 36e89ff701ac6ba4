/*
 * Implemented by whoever waits for the permission step, with one method for each outcome.
 */
package com.valtavo.connection;

/** The answer to the VPN permission asked for through ConnectionStarter. */
public interface PermissionCallback {
    void onPermissionGranted();

    void onPermissionDenied();
}
