/*
 * Set backed by an element array and a separate open-addressing table, probed linearly from bj.a
 * of an element's hash and masked by f. The hash code is stored at construction instead of being
 * recomputed. Size, the array copy and the bq view all use the first g elements of b. The shared
 * empty instance uses one zero-length array for both its elements and its table.
 */
package com.google.android.gms.internal.proto;

import java.util.Iterator;

final class ce
    extends bu {
    static final ce a;
    private static final Object[] d;
    final transient Object[] b;
    final transient Object[] c;
    private final transient int e;
    private final transient int f;
    private final transient int g;

    static {
        Object[] empty = new Object[0];
        d = empty;
        a = new ce(empty, 0, empty, 0, 0);
    }

    ce(Object[] elements, int hash, Object[] table, int mask, int size) {
        this.b = elements;
        this.e = hash;
        this.c = table;
        this.f = mask;
        this.g = size;
    }

    final int a() {
        return this.g;
    }

    final int a(Object[] target, int offset) {
        System.arraycopy(this.b, 0, target, 0, this.g);
        return this.g;
    }

    final int b() {
        return 0;
    }

    /**
     * Null targets and the empty table return false without hashing; when probing, a null slot
     * means the element is absent.
     */
    public final boolean contains(Object target) {
        Object[] table = this.c;
        if (target != null && table.length != 0) {
            int slot = target.hashCode();
            slot = bj.a(slot);
            // Linear probing until an empty slot or a match.
            while (true) {
                slot &= this.f;
                Object candidate = table[slot];
                if (candidate == null) {
                    return false;
                }
                if (candidate.equals(target)) {
                    return true;
                }
                ++slot;
            }
        }
        return false;
    }

    public final ch d() {
        return c().a(0);
    }

    final Object[] e() {
        return this.b;
    }

    final bq f() {
        return bq.b(this.b, this.g);
    }

    final boolean h() {
        return true;
    }

    /**
     * Returns the hash fixed at construction, e.g. 0 for the empty instance.
     */
    public final int hashCode() {
        return this.e;
    }

    public final Iterator iterator() {
        return c().a(0);
    }

    public final int size() {
        return this.g;
    }
}
