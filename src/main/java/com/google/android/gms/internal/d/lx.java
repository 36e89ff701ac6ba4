/*
 * Made by ly.a in case 4 with null; both constructors pass ly.zzb to nu.
 */
package com.google.android.gms.internal.d;

public final class lx extends nu implements ph {
    private lx() {
        super(ly.zzb);
    }

    lx(ik ignored) {
        super(ly.zzb);
    }
}
