/*
 * Static accessor returning the shared hs instance from a().
 */
package com.google.android.gms.internal.d;

public final class ht {
    private static final oa a = new hr();

    public static ob a() {
        return hs.a;
    }
}
