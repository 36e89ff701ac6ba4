/*
 * Made by lq.a in case 4; both constructors pass lq.zzb to nu.
 */
package com.google.android.gms.internal.d;

public final class lp extends nu implements ph {
    private lp() {
        super(lq.zzb);
    }

    lp(ik ignored) {
        super(lq.zzb);
    }
}
