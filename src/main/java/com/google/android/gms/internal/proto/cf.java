/*
 * Sums the hash codes of a set's elements, counting null as 0 and letting int overflow wrap; e.g.
 * hashes 3 and 5 give 8.
 */
package com.google.android.gms.internal.proto;

import java.util.Iterator;
import java.util.Set;

public final class cf {
    static int a(Set set) {
        int elementHash = 0;
        int total = 0;

        Object element;
        for (Iterator iterator = set.iterator(); iterator.hasNext(); total += elementHash) {
            element = iterator.next();
            if (element != null) {
                elementHash = element.hashCode();
            } else {
                elementHash = 0;
            }
        }

        return total;
    }
}
