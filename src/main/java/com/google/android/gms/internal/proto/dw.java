/*
 * Single ob instance held in a; the private constructor blocks more.
 */
package com.google.android.gms.internal.proto;

final class dw implements ob {
    static final ob a = new dw();

    private dw() {}
}
