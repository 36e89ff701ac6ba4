/*
 * Both constructors pass cv.zzb, cv's shared default instance, to nu.
 */
package com.google.android.gms.internal.proto;

public final class cs extends nu implements ph {
    private cs() {
        super(cv.zzb);
    }

    cs(cj ignored) {
        super(cv.zzb);
    }
}
