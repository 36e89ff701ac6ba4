/*
 * Message class holding a presence bitfield zze, an iw field zzf and a list zzi that ip fills. Its
 * default instance zzd is registered with nx in the static block.
 */
package com.google.android.gms.internal.d;

public final class iq extends nx implements ph {
    static final iq zzd = new iq();
    private static final od zzb = new io();
    int zze;
    iw zzf;
    oc zzi = j();
    private kt zzg;
    private of zzh = l();

    static {
        nx.a(iq.class, zzd);
    }

    private iq() {
    }

    /**
     * Builders come from the default instance's h(), cast to ip.
     */
    public static ip a() {
        return (ip) zzd.h();
    }

    @Override
    protected final Object a(int method, Object arg, Object extra) {
        // Method 1 gives index 0 and returns byte 1, method 6 returns zzd, and method 3 returns
        // the object array schema, which ends with kp.class and ic.b().
        int index = method - 1;
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index != 5) {
                            return null;
                        }
                        return zzd;
                    }
                    return new ip(null);
                }
                return new iq();
            }
            return a(zzd, "", new Object[]{"", "", "", "", kp.class, "", ic.b()});
        }
        return (byte) 1;
    }
}
