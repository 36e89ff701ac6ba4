/*
 * Singleton ob, created once and exposed as field a.
 */
package com.google.android.gms.internal.d;

final class hy implements ob {
    static final ob a = new hy();

    private hy() {
    }
}
