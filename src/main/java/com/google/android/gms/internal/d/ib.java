/*
 * Singleton ob; its private constructor leaves field a as the only instance.
 */
package com.google.android.gms.internal.d;

final class ib implements ob {
    static final ob a = new ib();

    private ib() {
    }
}
