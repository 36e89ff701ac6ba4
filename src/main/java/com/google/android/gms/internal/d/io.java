/*
 * Stateless od implementation with an empty package-private constructor.
 */
package com.google.android.gms.internal.d;

final class io implements od {
    io() {
    }
}
