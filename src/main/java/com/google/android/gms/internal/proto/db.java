/*
 * One shared ob instance lives in a; no other can be created.
 */
package com.google.android.gms.internal.proto;

final class db implements ob {
    static final ob a = new db();

    private db() {}
}
