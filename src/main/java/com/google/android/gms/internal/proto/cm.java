/*
 * Both constructors pass cr.zzb, cr's shared default instance, to nu.
 */
package com.google.android.gms.internal.proto;

public final class cm extends nu implements ph {
    private cm() {
        super(cr.zzb);
    }

    cm(cj ignored) {
        super(cr.zzb);
    }
}
