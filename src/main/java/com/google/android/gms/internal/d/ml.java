/*
 * Made by mm.a in case 4; both constructors pass mm.zzb to nu.
 */
package com.google.android.gms.internal.d;

public final class ml extends nu implements ph {
    private ml() {
        super(mm.zzb);
    }

    ml(ik ignored) {
        super(mm.zzb);
    }
}
