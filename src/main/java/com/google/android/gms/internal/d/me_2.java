/*
 * Message type with four ints and two of fields; its schema references hq.a(), ht.a(), eq.a() and
 * jt.class twice, and a(...) returns zzb, fresh instances or new md objects.
 */
package com.google.android.gms.internal.d;

public final class me_2 extends nx implements ph {
    static final me_2 zzb = new me_2();
    private int zzd;
    private int zze;
    private int zzf;
    private int zzi;
    /**
     * Called once per construction, including when zzb is created during class initialization.
     */
    private of zzg = l();
    private of zzh = l();

    private me_2() {
    }

    @Override
    protected final Object a(int i, Object argument, Object extra) {
        // Dispatches on the operation index: 0 returns 1, 2 the schema, 3 a new message, 4 a new builder, 5 the default instance.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{"", "", hq.a(), "", ht.a(), "", jt.class, "", jt.class, "", eq.a()};
                return a(zzb, "", objects);
            case 3:
                return new me_2();
            case 4:
                return new md(null);
            case 5:
                return zzb;
            default:
                return null;
        }
    }

    static {
        // Registers zzb once, after its field initializer has run.
        nx.a(me_2.class, zzb);
    }
}
