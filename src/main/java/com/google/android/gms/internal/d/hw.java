/*
 * Static accessor whose a() yields the single hv instance.
 */
package com.google.android.gms.internal.d;

public final class hw {
    private static final oa a = new hu();

    public static ob a() {
        return hv.a;
    }
}
