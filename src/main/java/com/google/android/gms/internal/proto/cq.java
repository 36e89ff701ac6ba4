/*
 * Holds the lone ob instance in a; construction stays private.
 */
package com.google.android.gms.internal.proto;

final class cq implements ob {
    static final ob a = new cq();

    private cq() {}
}
