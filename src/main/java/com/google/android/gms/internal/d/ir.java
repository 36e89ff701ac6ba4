package com.google.android.gms.internal.d;

public final class ir extends nu implements ph {
    private ir() {
        super(is.zzb);
    }

    // Called by the message class with null; the argument is unused.
    ir(ik ignored) {
        this();
    }
}
