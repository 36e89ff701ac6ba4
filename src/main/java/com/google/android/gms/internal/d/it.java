package com.google.android.gms.internal.d;

public final class it extends nu implements ph {
    private it() {
        super(iu.zzb);
    }

    // Called by the message class with null; the argument is unused.
    it(ik ignored) {
        this();
    }
}
