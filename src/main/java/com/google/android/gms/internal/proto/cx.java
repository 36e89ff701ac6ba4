package com.google.android.gms.internal.proto;

/**
 * Keeps its only ob instance in a; the constructor is private.
 */
final class cx implements ob {
    static final ob a = new cx();

    private cx() {}
}
