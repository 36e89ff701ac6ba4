/*
 * a() returns the shared de_2.a; the private field a holds a dd.
 */
package com.google.android.gms.internal.proto;

public final class df {
    private static final oa a = new dd();

    public static ob a() {
        return de_2.a;
    }
}
