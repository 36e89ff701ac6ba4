/*
 * Singleton ob held once in static field a.
 */
package com.google.android.gms.internal.d;

final class ie implements ob {
    static final ob a = new ie();

    private ie() {
    }
}
