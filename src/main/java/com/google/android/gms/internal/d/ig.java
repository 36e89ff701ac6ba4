/*
 * Static accessor whose a() returns the single ie instance.
 */
package com.google.android.gms.internal.d;

public final class ig {
    private static final oa a = new id();

    public static ob a() {
        return ie.a;
    }
}
