/*
 * Stateless oa implementation with an empty package-private constructor.
 */
package com.google.android.gms.internal.d;

final class ia implements oa {
    ia() {
    }
}
