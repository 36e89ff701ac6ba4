/*
 * Stateless oa implementation with a package-private no-argument constructor.
 */
package com.google.android.gms.internal.d;

final class ih implements oa {
    ih() {
    }
}
