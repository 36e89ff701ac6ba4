/*
 * a() returns the shared db.a; the private field a holds a cz.
 */
package com.google.android.gms.internal.proto;

public final class dc {
    private static final oa a = new cz();

    public static ob a() {
        return db.a;
    }
}
