/*
 * Stateless oa implementation with only a package-private empty constructor.
 */
package com.google.android.gms.internal.d;

final class hx implements oa {
    hx() {
    }
}
