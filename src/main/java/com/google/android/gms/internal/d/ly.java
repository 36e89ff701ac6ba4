package com.google.android.gms.internal.d;

public final class ly extends nx implements ph {
    static final ly zzb = new ly();
    private int zzd;
    private String zze = "";

    private ly() {
    }

    @Override
    protected final Object a(int i, Object argument, Object extra) {
        // Dispatches on the operation index: 0 returns 1, 2 the schema, 3 a new message, 4 a new builder, 5 the default instance.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{"", ""};
                return a(zzb, "", objects);
            case 3:
                return new ly();
            case 4:
                return new lx(null);
            case 5:
                return zzb;
            default:
                return null;
        }
    }

    static {
        nx.a(ly.class, zzb);
    }
}
