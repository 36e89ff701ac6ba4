/*
 * Made by ma.a in case 4; each constructor passes ma.zzb up to nu.
 */
package com.google.android.gms.internal.d;

public final class lz extends nu implements ph {
    private lz() {
        super(ma.zzb);
    }

    lz(ik ignored) {
        super(ma.zzb);
    }
}
