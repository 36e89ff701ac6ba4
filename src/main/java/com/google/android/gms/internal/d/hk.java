/*
 * Static accessor giving callers the single hj instance through a().
 */
package com.google.android.gms.internal.d;

public final class hk {
    private static final oa a = new hi();

    public static ob a() {
        return hj.a;
    }
}
