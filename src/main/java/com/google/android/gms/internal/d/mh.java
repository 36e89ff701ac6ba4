/*
 * Message type with four ints and an oc field from j(); here the default instance is zzd, while
 * zzb holds an mf.
 */
package com.google.android.gms.internal.d;

public final class mh extends nx implements ph {
    /**
     * Declared first, so this mf exists before zzd is constructed.
     */
    private static final od zzb = new mf();
    static final mh zzd = new mh();
    private int zze;
    private int zzf;
    private int zzg;
    private int zzi;
    /**
     * Filled by j() rather than l(), giving an oc instead of an of.
     */
    private oc zzh = j();

    private mh() {
    }

    @Override
    protected final Object a(int i, Object argument, Object extra) {
        // Dispatches on the operation index: 0 returns 1, 2 the schema, 3 a new message, 4 a new builder, 5 the default instance.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{"", "", hz.a(), "", eq.a(), "", hw.a(), "", dx.a()};
                return a(zzd, "", objects);
            case 3:
                return new mh();
            case 4:
                return new mg(null);
            case 5:
                return zzd;
            default:
                return null;
        }
    }

    static {
        // Registers zzd, not zzb, under mh.
        nx.a(mh.class, zzd);
    }
}
