/*
 * Holds one shared ob instance in a; the private constructor prevents others.
 */
package com.google.android.gms.internal.proto;

final class ct implements ob {
    static final ob a = new ct();

    private ct() {}
}
