/*
 * a() returns the shared dh.a; the private field a holds a dg.
 */
package com.google.android.gms.internal.proto;

public final class di {
    private static final oa a = new dg();

    public static ob a() {
        return dh.a;
    }
}
