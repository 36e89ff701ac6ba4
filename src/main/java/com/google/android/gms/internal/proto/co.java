/*
 * One shared ob instance lives in a; no other can be created.
 */
package com.google.android.gms.internal.proto;

final class co implements ob {
    static final ob a = new co();

    private co() {}
}
