/*
 * Holds six int fields and a nested cr, and registers its shared default instance zzb with nx's a
 * when the class loads. Its dispatch follows the same scheme as cr. Operation 1 gives the byte 1,
 * 3 builds a 9-slot array, 4 creates a new cv, 5 a cs, and 6 returns zzb.
 */
package com.google.android.gms.internal.proto;

public final class cv extends nx implements ph {
    static final cv zzb;

    static {
        cv defaultInstance = new cv();
        zzb = defaultInstance;
        a(cv.class, defaultInstance);
    }

    private int zzd;
    private int zze;
    private int zzf;
    private int zzg;
    private int zzh;
    private cr zzi;
    private int zzj;

    private cv() {
    }

    protected final Object a(int operation, Object input, Object extra) {
        Object instance;

        switch (operation - 1) {
            case 0: {
                return Byte.valueOf((byte) 1);
            }

            case 4: {
                return new cs(null);
            }

            case 5: {
                instance = zzb;
                return instance;
            }

            case 3: {
                return new cv();
            }

            case 2: {
                // Slots 3 and 8 hold the cu and ct singletons, and the rest share one empty-string
                // value; the array is passed to nx's a with zzb.
                Object[] objects = new Object[9];
                Object empty = "";
                objects[0] = empty;
                objects[1] = empty;
                objects[2] = empty;
                objects[3] = cu.a;
                objects[4] = empty;
                objects[5] = empty;
                objects[6] = empty;
                objects[7] = empty;
                objects[8] = ct.a;
                return a(zzb, "", objects);
            }

            case 1: {
            }
        }

        return null;
    }
}
