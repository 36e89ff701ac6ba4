/*
 * Static accessor returning the one shared hg instance from a().
 */
package com.google.android.gms.internal.d;

public final class hh {
    private static final oa a = new hf();

    public static ob a() {
        return hg.a;
    }
}
