/*
 * a() returns the shared dn.a; the private field a holds a dm.
 */
package com.google.android.gms.internal.proto;

public final class do_ {
    private static final oa a = new dm();

    public static ob a() {
        return dn.a;
    }
}
