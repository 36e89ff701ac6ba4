/*
 * Static accessor that returns the single hp instance via a().
 */
package com.google.android.gms.internal.d;

public final class hq {
    private static final oa a = new ho();

    public static ob a() {
        return hp.a;
    }
}
