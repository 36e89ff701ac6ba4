/*
 * Singleton ob; no instance besides field a can be created.
 */
package com.google.android.gms.internal.d;

final class hv implements ob {
    static final ob a = new hv();

    private hv() {
    }
}
