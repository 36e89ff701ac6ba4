/*
 * Made by mh.a in case 4; passes mh.zzd, mh's default, to nu.
 */
package com.google.android.gms.internal.d;

public final class mg extends nu implements ph {
    private mg() {
        super(mh.zzd);
    }

    mg(ik ignored) {
        super(mh.zzd);
    }
}
