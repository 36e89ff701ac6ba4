/*
 * Singleton ob; the private constructor allows no instance besides a.
 */
package com.google.android.gms.internal.d;

final class hj implements ob {
    static final ob a = new hj();

    private hj() {
    }
}
