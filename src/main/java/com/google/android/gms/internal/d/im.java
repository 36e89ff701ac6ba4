package com.google.android.gms.internal.d;

public final class im extends nu implements ph {
    private im() {
        super(in.zzd);
    }

    // Called by the message class with null; the argument is unused.
    im(ik ignored) {
        this();
    }
}
