/*
 * Made by ls.a in case 4 and tied to ls.zzb through the nu constructor.
 */
package com.google.android.gms.internal.d;

public final class lr extends nu implements ph {
    private lr() {
        super(ls.zzb);
    }

    lr(ik ignored) {
        super(ls.zzb);
    }
}
