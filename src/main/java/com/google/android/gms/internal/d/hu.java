/*
 * Stateless oa implementation, constructed without arguments inside this package.
 */
package com.google.android.gms.internal.d;

final class hu implements oa {
    hu() {
    }
}
