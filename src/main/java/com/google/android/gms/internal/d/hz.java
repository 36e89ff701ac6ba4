/*
 * Static accessor returning the shared hy instance through a().
 */
package com.google.android.gms.internal.d;

public final class hz {
    private static final oa a = new hx();

    public static ob a() {
        return hy.a;
    }
}
