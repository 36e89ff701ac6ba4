/*
 * Static accessor whose a() returns the shared hm singleton.
 */
package com.google.android.gms.internal.d;

public final class hn {
    private static final oa a = new hl();

    public static ob a() {
        return hm.a;
    }
}
