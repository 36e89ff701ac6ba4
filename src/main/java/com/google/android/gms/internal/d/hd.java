/*
 * Static accessor whose a() hands out the single hc instance.
 */
package com.google.android.gms.internal.d;

public final class hd {
    private static final oa a = new hb();

    public static ob a() {
        return hc.a;
    }
}
