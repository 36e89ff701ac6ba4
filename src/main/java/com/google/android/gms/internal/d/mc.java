/*
 * Message type with three ints and two of fields; its schema passes hn.a() and lf.class twice, and
 * a(...) returns zzb, fresh instances or new mb objects.
 */
package com.google.android.gms.internal.d;

public final class mc extends nx implements ph {
    static final mc zzb = new mc();
    private int zzd;
    private int zze;
    private int zzh;
    /**
     * Both of fields are set from l() at construction, including when zzb itself is created.
     */
    private of zzf = l();
    private of zzg = l();

    private mc() {
    }

    @Override
    protected final Object a(int i, Object argument, Object extra) {
        // Dispatches on the operation index: 0 returns 1, 2 the schema, 3 a new message, 4 a new builder, 5 the default instance.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{"", "", hn.a(), "", lf.class, "", lf.class, ""};
                return a(zzb, "", objects);
            case 3:
                return new mc();
            case 4:
                return new mb(null);
            case 5:
                return zzb;
            default:
                return null;
        }
    }

    static {
        // Stores zzb with nx; the static field above must be initialized first.
        nx.a(mc.class, zzb);
    }
}
