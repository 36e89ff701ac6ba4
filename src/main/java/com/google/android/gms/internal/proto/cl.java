/*
 * Exposes a single shared ob instance in a; construction is private.
 */
package com.google.android.gms.internal.proto;

final class cl implements ob {
    static final ob a = new cl();

    private cl() {}
}
