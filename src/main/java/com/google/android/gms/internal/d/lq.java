/*
 * Message type whose one default instance, zzb, is built and registered with nx at class load;
 * a(...) hands out zzb, fresh instances and new lp objects.
 */
package com.google.android.gms.internal.d;

public final class lq extends nx implements ph {
    /**
     * Must stay above the static block, since static initializers run in textual order and
     * registration needs zzb non-null.
     */
    static final lq zzb = new lq();
    private int zzd;
    private jt zze;
    private int zzf;
    private int zzg;
    private int zzh;
    private int zzi;
    private long zzj;
    private of zzk = l();

    private lq() {
    }

    @Override
    protected final Object a(int i, Object argument, Object extra) {
        // Dispatches on the operation index: 0 returns 1, 2 the schema, 3 a new message, 4 a new builder, 5 the default instance.
        switch (i - 1) {
            // The switch tests i - 1, so a call with i = 3 reaches case 2 and builds the schema
            // from zzb.
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{"", "", "", gu.a(), "", gr.a(), "", eq.a(), "", dl.a(), "", "", jt.class};
                return a(zzb, "", objects);
            case 3:
                return new lq();
            case 4:
                return new lp(null);
            case 5:
                return zzb;
            default:
                return null;
        }
    }

    static {
        nx.a(lq.class, zzb);
    }
}
