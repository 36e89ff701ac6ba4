/*
 * Message class with two int fields and four double fields. Its default instance zzb is registered
 * with nx in the static block, and ir builds instances of it.
 */
package com.google.android.gms.internal.d;

public final class is extends nx implements ph {
    static final is zzb = new is();
    private int zzd;
    private int zze;
    private double zzf;
    private double zzg;
    private double zzh;
    private double zzi;

    static {
        nx.a(is.class, zzb);
    }

    private is() {
    }

    @Override
    protected final Object a(int method, Object arg, Object extra) {
        // Same dispatch as the sibling messages. Method 3 returns the schema array, method 4 a new
        // is(), method 5 a new ir(null), and method 6 returns zzb; any other method gives null.
        int index = method - 1;
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index != 5) {
                            return null;
                        }
                        return zzb;
                    }
                    return new ir(null);
                }
                return new is();
            }
            return a(zzb, "", new Object[]{"", "", "", "", "", ""});
        }
        return (byte) 1;
    }
}
