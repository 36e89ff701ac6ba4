/*
 * a() returns the shared dw.a; the private field a holds a dv.
 */
package com.google.android.gms.internal.proto;

public final class dx {
    private static final oa a = new dv();

    public static ob a() {
        return dw.a;
    }
}
