/*
 * Singleton ob; the private constructor makes a its only instance.
 */
package com.google.android.gms.internal.d;

final class hc implements ob {
    static final ob a = new hc();

    private hc() {
    }
}
