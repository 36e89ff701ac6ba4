/*
 * Keeps a synchronized set of c_2 modules added through a(c_2). b() calls a() on each module, and
 * c() calls b() on each, in the HashSet's iteration order. a() wraps this object through b_2.a.
 */
package com.google.android.gms.internal.proto;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class d_2 extends com.google.android.gms.cast.framework.bd {
    public final Set a = Collections.synchronizedSet(new HashSet());

    public d_2() {
    }

    public final com.google.android.gms.d.a_2 a() {
        return com.google.android.gms.d.b_2.a((Object) this);
    }

    public final void a(c_2 module) {
        a.add(module);
    }

    public final void b() {
        for (c_2 keyedTag : (Set<c_2>) a) {
            keyedTag.a();
        }
    }

    public final void c() {
        for (c_2 keyedTag : (Set<c_2>) a) {
            keyedTag.b();
        }
    }
}
