/*
 * Singleton ob whose private constructor leaves field a as the sole instance.
 */
package com.google.android.gms.internal.d;

final class hg implements ob {
    static final ob a = new hg();

    private hg() {
    }
}
