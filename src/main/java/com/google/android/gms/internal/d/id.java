/*
 * Stateless oa implementation, created only through its package-private constructor.
 */
package com.google.android.gms.internal.d;

final class id implements oa {
    id() {
    }
}
