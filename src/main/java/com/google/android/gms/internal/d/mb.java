/*
 * Made by mc.a in case 4; both constructors pass mc.zzb to nu.
 */
package com.google.android.gms.internal.d;

public final class mb extends nu implements ph {
    private mb() {
        super(mc.zzb);
    }

    mb(ik ignored) {
        super(mc.zzb);
    }
}
