/*
 * Plain holder of screen size, density and rectangles for a consent request.
 */
package com.google.android.gms.internal.consent;

import java.util.List;

final class ScreenInfo {
    int widthDp;
    int heightDp;
    float density;
    List<BoundingRect> boundingRects;
}
