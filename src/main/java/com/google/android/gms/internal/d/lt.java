/*
 * Made by lu.a in case 4; each constructor passes lu.zzb to nu.
 */
package com.google.android.gms.internal.d;

public final class lt extends nu implements ph {
    private lt() {
        super(lu.zzb);
    }

    lt(ik ignored) {
        super(lu.zzb);
    }
}
