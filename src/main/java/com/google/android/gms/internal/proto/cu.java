/*
 * Exposes a single shared ob instance in a; construction is private.
 */
package com.google.android.gms.internal.proto;

final class cu implements ob {
    static final ob a = new cu();

    private cu() {}
}
