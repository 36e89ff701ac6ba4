/*
 * Implements oa and adds nothing but a package-private constructor.
 */
package com.google.android.gms.internal.proto;

final class dy implements oa {
    dy() {}
}
