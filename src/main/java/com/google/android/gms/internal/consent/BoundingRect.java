/*
 * Plain holder of one rectangle's four edges, listed in a ScreenInfo.
 */
package com.google.android.gms.internal.consent;

final class BoundingRect {
    int left;
    int right;
    int top;
    int bottom;
}
