/*
 * Keeps its only ob instance in a; the constructor is private.
 */
package com.google.android.gms.internal.proto;

final class cn implements ob {
    static final ob a = new cn();

    private cn() {}
}
