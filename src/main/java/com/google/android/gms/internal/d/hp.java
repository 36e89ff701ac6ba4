/*
 * Singleton ob; a private constructor keeps a as its only instance.
 */
package com.google.android.gms.internal.d;

final class hp implements ob {
    static final ob a = new hp();

    private hp() {
    }
}
