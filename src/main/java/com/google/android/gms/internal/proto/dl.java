/*
 * a() returns the shared dk.a; the private field a holds a dj.
 */
package com.google.android.gms.internal.proto;

public final class dl {
    private static final oa a = new dj();

    public static ob a() {
        return dk.a;
    }
}
