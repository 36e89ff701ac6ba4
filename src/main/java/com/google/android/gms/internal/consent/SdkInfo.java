/*
 * Holds a single version string for a consent request.
 */
package com.google.android.gms.internal.consent;

final class SdkInfo {
    String version;
}
