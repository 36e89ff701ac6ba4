/*
 * Message type with an int, two longs, a string and an mm field; a(...) returns zzb, fresh
 * instances or new mi objects.
 */
package com.google.android.gms.internal.d;

public final class mk extends nx implements ph {
    static final mk zzb = new mk();
    private int zzd;
    private long zzf;
    private long zzg;
    /**
     * No initializer, so it stays null until set; zze below starts as an empty string.
     */
    private mm zzh;
    private String zze = "";

    private mk() {
    }

    @Override
    protected final Object a(int i, Object argument, Object extra) {
        // Dispatches on the operation index: 0 returns 1, 2 the schema, 3 a new message, 4 a new builder, 5 the default instance.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Five entries, all strings, with no helper values or class objects.
                Object[] objects = new Object[]{"", "", "", "", ""};
                return a(zzb, "", objects);
            case 3:
                return new mk();
            case 4:
                return new mi(null);
            case 5:
                return zzb;
            default:
                return null;
        }
    }

    static {
        nx.a(mk.class, zzb);
    }
}
