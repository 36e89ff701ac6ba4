/*
 * Stateless oa implementation with only an empty package-private constructor.
 */
package com.google.android.gms.internal.d;

final class ho implements oa {
    ho() {
    }
}
