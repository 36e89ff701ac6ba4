/*
 * Made by mk.a in case 4; both constructors pass mk.zzb to nu.
 */
package com.google.android.gms.internal.d;

public final class mi extends nu implements ph {
    private mi() {
        super(mk.zzb);
    }

    mi(ik ignored) {
        super(mk.zzb);
    }
}
