/*
 * Message type with a string, a boolean, an int and two of fields, registered with nx at class
 * load; a(...) returns zzb, fresh instances or new lr objects.
 */
package com.google.android.gms.internal.d;

public final class ls extends nx implements ph {
    static final ls zzb = new ls();
    private int zzd;
    private boolean zzh;
    /**
     * Starts as an empty string, not null.
     */
    private String zze = "";
    private of zzf = l();
    private of zzg = l();

    private ls() {
    }

    @Override
    protected final Object a(int i, Object argument, Object extra) {
        // Dispatches on the operation index: 0 returns 1, 2 the schema, 3 a new message, 4 a new builder, 5 the default instance.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // The schema entries include kj.class and jt.class among the strings, and a(...)
                // receives them together with zzb.
                Object[] objects = new Object[]{"", "", "", kj.class, "", jt.class, ""};
                return a(zzb, "", objects);
            case 3:
                return new ls();
            case 4:
                return new lr(null);
            case 5:
                return zzb;
            default:
                return null;
        }
    }

    static {
        nx.a(ls.class, zzb);
    }
}
