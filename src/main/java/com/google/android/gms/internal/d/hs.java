/*
 * Singleton ob held in static field a; its constructor is private.
 */
package com.google.android.gms.internal.d;

final class hs implements ob {
    static final ob a = new hs();

    private hs() {
    }
}
