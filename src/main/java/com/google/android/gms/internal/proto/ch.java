/*
 * Iterator base whose final remove always throws UnsupportedOperationException, so no subclass can
 * remove through it.
 */
package com.google.android.gms.internal.proto;

import java.util.Iterator;

public abstract class ch
    implements Iterator {
    protected ch() {
    }

    @Deprecated
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
