package com.google.android.gms.internal.proto;

/**
 * a() returns the shared cx.a; the private field a holds a cw.
 */
public final class cy {
    private static final oa a = new cw();

    public static ob a() {
        return cx.a;
    }
}
