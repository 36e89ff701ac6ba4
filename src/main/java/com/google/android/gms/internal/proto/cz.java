package com.google.android.gms.internal.proto;

/**
 * Implements oa and adds nothing but a package-private constructor.
 */
final class cz implements oa {
    cz() {}
}
