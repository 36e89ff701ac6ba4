/*
 * Singleton ob; the private constructor keeps a as its only instance.
 */
package com.google.android.gms.internal.d;

final class ii implements ob {
    static final ob a = new ii();

    private ii() {
    }
}
