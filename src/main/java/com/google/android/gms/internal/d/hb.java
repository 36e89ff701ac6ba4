/*
 * Stateless oa implementation with only a package-private no-argument constructor.
 */
package com.google.android.gms.internal.d;

final class hb implements oa {
    hb() {
    }
}
