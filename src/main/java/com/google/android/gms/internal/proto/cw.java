package com.google.android.gms.internal.proto;

/**
 * Implements oa with no members beyond a package-private constructor.
 */
final class cw implements oa {
    cw() {}
}
