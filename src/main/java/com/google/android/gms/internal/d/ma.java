package com.google.android.gms.internal.d;

public final class ma extends nx implements ph {
    static final ma zzb = new ma();
    private int zzd;
    private int zze;
    private int zzf;
    private is zzg;

    private ma() {
    }

    @Override
    protected final Object a(int i, Object argument, Object extra) {
        // Dispatches on the operation index: 0 returns 1, 2 the schema, 3 a new message, 4 a new builder, 5 the default instance.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{"", "", hh.a(), "", ""};
                return a(zzb, "", objects);
            case 3:
                return new ma();
            case 4:
                return new lz(null);
            case 5:
                return zzb;
            default:
                return null;
        }
    }

    static {
        nx.a(ma.class, zzb);
    }
}
