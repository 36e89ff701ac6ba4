/*
 * Stateless oa implementation, constructed only inside this package, without arguments.
 */
package com.google.android.gms.internal.d;

final class hl implements oa {
    hl() {
    }
}
