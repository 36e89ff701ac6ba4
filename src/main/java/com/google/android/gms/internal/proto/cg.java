/*
 * Set of exactly one non-null element. Constructing it with null throws NullPointerException
 * through throw null. contains, hashCode and both iterators defer to that element or to a bv over
 * it.
 */
package com.google.android.gms.internal.proto;

import java.util.Iterator;

final class cg
    extends bu {
    final transient Object a;

    cg(Object element) {
        if (element == null) {
            throw null;
        } else {
            this.a = element;
        }
    }

    final int a(Object[] target, int offset) {
        target[0] = this.a;
        return 1;
    }

    public final bq c() {
        return bq.a(this.a);
    }

    public final boolean contains(Object other) {
        return this.a.equals(other);
    }

    public final ch d() {
        Object element = this.a;
        return new bv(element);
    }

    public final int hashCode() {
        return this.a.hashCode();
    }

    public final Iterator iterator() {
        Object element = this.a;
        return new bv(element);
    }

    public final int size() {
        return 1;
    }

    public final String toString() {
        String text = this.a.toString();
        // Capacity is the text length plus two for the brackets; e.g. text ab yields [ab].
        StringBuilder builder = new StringBuilder(String.valueOf(text).length() + 2);
        builder.append('[');
        builder.append(text);
        builder.append(']');
        return builder.toString();
    }
}
