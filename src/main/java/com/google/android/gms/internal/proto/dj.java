/*
 * Implements oa with no members beyond a package-private constructor.
 */
package com.google.android.gms.internal.proto;

final class dj implements oa {
    dj() {}
}
