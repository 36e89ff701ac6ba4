/*
 * Keeps its only ob instance in a; the constructor is private.
 */
package com.google.android.gms.internal.proto;

final class dq implements ob {
    static final ob a = new dq();

    private dq() {}
}
