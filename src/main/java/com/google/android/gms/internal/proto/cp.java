/*
 * Single ob instance held in a; the private constructor blocks more.
 */
package com.google.android.gms.internal.proto;

final class cp implements ob {
    static final ob a = new cp();

    private cp() {}
}
