/*
 * Stateless oa implementation; it is created only through its package-private constructor.
 */
package com.google.android.gms.internal.d;

final class hf implements oa {
    hf() {
    }
}
