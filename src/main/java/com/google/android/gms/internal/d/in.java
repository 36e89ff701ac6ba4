/*
 * Message class whose shared default instance zzd is registered with nx in the static block, once
 * zzd has been created.
 */
package com.google.android.gms.internal.d;

public final class in extends nx implements ph {
    static final in zzd = new in();
    private static final od zzb = new il();
    private int zze;
    private String zzf = "";
    private String zzg = "";
    private oc zzh = j();

    static {
        nx.a(in.class, zzd);
    }

    private in() {
    }

    @Override
    protected final Object a(int method, Object arg, Object extra) {
        // The operation number is shifted to zero-based. For example, method 4 gives index 3 and
        // returns new in(), and method 5 gives a new im builder. Methods 2 and 7 fall through to
        // null.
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
                    return new im(null);
                }
                return new in();
            }
            return a(zzd, "", new Object[]{"", "", "", "", ic.b()});
        }
        return (byte) 1;
    }
}
