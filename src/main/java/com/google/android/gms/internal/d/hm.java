/*
 * Singleton ob, created once in the static field a.
 */
package com.google.android.gms.internal.d;

final class hm implements ob {
    static final ob a = new hm();

    private hm() {
    }
}
