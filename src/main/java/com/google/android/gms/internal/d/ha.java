/*
 * Static accessor returning the shared ob instance stored in gz.a.
 */
package com.google.android.gms.internal.d;

public final class ha {
    private static final oa a = new gy();

    public static ob a() {
        return gz.a;
    }
}
