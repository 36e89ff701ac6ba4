/*
 * a() returns the shared dt.a; the private field a holds a ds.
 */
package com.google.android.gms.internal.proto;

public final class du {
    private static final oa a = new ds();

    public static ob a() {
        return dt.a;
    }
}
