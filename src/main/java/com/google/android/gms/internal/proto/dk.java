/*
 * Holds one shared ob instance in a; the private constructor prevents others.
 */
package com.google.android.gms.internal.proto;

final class dk implements ob {
    static final ob a = new dk();

    private dk() {}
}
