/*
 * Message type with three ints and a long, held by mk as a field; its schema passes ig.a(), and
 * a(...) returns zzb, fresh instances or new ml objects.
 */
package com.google.android.gms.internal.d;

public final class mm extends nx implements ph {
    static final mm zzb = new mm();
    private int zzd;
    private int zze;
    private int zzf;
    private long zzg;

    private mm() {
    }

    @Override
    protected final Object a(int i, Object argument, Object extra) {
        // Dispatches on the operation index: 0 returns 1, 2 the schema, 3 a new message, 4 a new builder, 5 the default instance.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // ig.a() is the only non-string entry, placed third.
                Object[] objects = new Object[]{"", "", ig.a(), "", ""};
                return a(zzb, "", objects);
            case 3:
                return new mm();
            case 4:
                return new ml(null);
            case 5:
                return zzb;
            default:
                return null;
        }
    }

    static {
        // Runs once per class load, after zzb is assigned.
        nx.a(mm.class, zzb);
    }
}
