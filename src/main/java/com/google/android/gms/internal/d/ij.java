/*
 * Static accessor returning the shared ii instance via a().
 */
package com.google.android.gms.internal.d;

public final class ij {
    private static final oa a = new ih();

    public static ob a() {
        return ii.a;
    }
}
