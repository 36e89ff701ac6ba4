/*
 * Stateless oa implementation with an empty package-private constructor.
 */
package com.google.android.gms.internal.d;

final class hi implements oa {
    hi() {
    }
}
