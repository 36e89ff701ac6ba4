/*
 * Holds the lone ob instance in a; construction stays private.
 */
package com.google.android.gms.internal.proto;

final class dh implements ob {
    static final ob a = new dh();

    private dh() {}
}
