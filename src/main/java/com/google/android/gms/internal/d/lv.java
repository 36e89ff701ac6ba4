/*
 * Constructed by lw.a in case 4 around lw's default instance zzb.
 */
package com.google.android.gms.internal.d;

public final class lv extends nu implements ph {
    private lv() {
        super(lw.zzb);
    }

    lv(ik ignored) {
        super(lw.zzb);
    }
}
