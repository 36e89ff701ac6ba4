/*
 * a() returns the shared dq.a; the private field a holds a dp.
 */
package com.google.android.gms.internal.proto;

public final class dr {
    private static final oa a = new dp();

    public static ob a() {
        return dq.a;
    }
}
