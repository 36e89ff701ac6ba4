/*
 * List iterator base that rejects add and set as well as the remove inherited from ch; all three
 * are final and throw UnsupportedOperationException.
 */
package com.google.android.gms.internal.proto;

import java.util.ListIterator;

public abstract class ci
    extends ch
    implements ListIterator {
    protected ci() {
    }

    @Deprecated
    public final void add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    public final void set(Object element) {
        throw new UnsupportedOperationException();
    }
}
