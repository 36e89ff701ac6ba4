/*
 * Made by me_2.a in case 4; both constructors pass me_2.zzb to nu.
 */
package com.google.android.gms.internal.d;

public final class md extends nu implements ph {
    private md() {
        super(me_2.zzb);
    }

    md(ik ignored) {
        super(me_2.zzb);
    }
}
