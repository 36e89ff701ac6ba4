/*
 * Holds twelve int fields and one boolean, and registers its shared default instance zzb with nx's
 * a when the class loads. Its one dispatch method answers numbered operations. Operation 1 gives
 * the byte 1, 3 builds a 19-slot object array for nx's a, 4 creates a new cr, 5 a cm, and 6
 * returns zzb.
 */
package com.google.android.gms.internal.proto;

public final class cr extends nx implements ph {
    static final cr zzb;

    static {
        cr defaultInstance = new cr();
        zzb = defaultInstance;
        a(cr.class, defaultInstance);
    }

    private int zzd;
    private int zze;
    private int zzf;
    private int zzg;
    private int zzh;
    private int zzi;
    private int zzj;
    private int zzk;
    private int zzl;
    private int zzm;
    private int zzn;
    private int zzo;
    private boolean zzp;

    private cr() {
    }

    /**
     * Switches on operation - 1; e.g. operation 6 reaches case 5 and returns zzb, while operation
     * 2 and any unlisted value fall through to null.
     */
    protected final Object a(int operation, Object input, Object extra) {
        Object instance;

        switch (operation - 1) {
            case 0: {
                return Byte.valueOf((byte) 1);
            }

            case 4: {
                return new cm(null);
            }

            case 5: {
                instance = zzb;
                return instance;
            }

            case 3: {
                return new cr();
            }

            case 2: {
                // Slots 4, 6, 8, 10, 12 and 14 hold the cn, co, cl, cp, cq and ck singletons, and
                // all other slots share one empty-string value.
                Object[] objects = new Object[19];
                Object empty = "";
                objects[0] = empty;
                objects[1] = empty;
                objects[2] = empty;
                objects[3] = empty;
                objects[4] = cn.a;
                objects[5] = empty;
                objects[6] = co.a;
                objects[7] = empty;
                objects[8] = cl.a;
                objects[9] = empty;
                objects[10] = cp.a;
                objects[11] = empty;
                objects[12] = cq.a;
                objects[13] = empty;
                objects[14] = ck.a;
                objects[15] = empty;
                objects[16] = empty;
                objects[17] = empty;
                objects[18] = empty;
                return a(zzb, "", objects);
            }

            case 1: {
            }
        }

        return null;
    }
}
