/*
 * Single ob instance held in a; the private constructor blocks more.
 */
package com.google.android.gms.internal.proto;

final class de_2 implements ob {
    static final ob a = new de_2();

    private de_2() {}
}
