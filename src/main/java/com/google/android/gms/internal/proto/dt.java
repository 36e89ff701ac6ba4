/*
 * One shared ob instance lives in a; no other can be created.
 */
package com.google.android.gms.internal.proto;

final class dt implements ob {
    static final ob a = new dt();

    private dt() {}
}
