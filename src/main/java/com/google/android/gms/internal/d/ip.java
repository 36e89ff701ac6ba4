/*
 * Builder for iq. Each setter calls h() before touching the message held in a, and then returns
 * this for chaining.
 */
package com.google.android.gms.internal.d;

public final class ip extends nu implements ph {
    private ip() {
        super(iq.zzd);
    }

    // Called by the message class with null; the argument is unused.
    ip(ik ignored) {
        this();
    }

    public final ip a(iw value) {
        h();
        iq message = (iq) a;
        // getClass() on a null value throws NullPointerException before any field changes.
        value.getClass();
        message.zzf = value;
        message.zze |= 1;
        return this;
    }

    public final ip a(Iterable values) {
        h();
        iq message = (iq) a;
        oc list = message.zzi;
        if (!list.c()) {
            int size = list.size();
            // New capacity is 10 for an empty list, otherwise double the size, so 3 entries become
            // room for 6.
            list = list.b(size == 0 ? 10 : size << 1);
            message.zzi = list;
        }
        for (ic value : (Iterable<ic>) values) {
            message.zzi.d(value.a());
        }
        return this;
    }
}
