/*
 * Plain holder of the device fields carried in a consent request.
 */
package com.google.android.gms.internal.consent;

final class DeviceInfo {
    int sdkVersion;
    String model;
    int platformType;
}
