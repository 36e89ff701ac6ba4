/*
 * Plain holder of the app's identity fields carried in a consent request.
 */
package com.google.android.gms.internal.consent;

final class AppInfo {
    String packageName;
    String appName;
    String versionCode;
}
