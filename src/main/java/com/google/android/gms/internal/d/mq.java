/*
 * Loads libcore.io.Memory when initialized and returns that class from a(); field a is always 0.
 */
package com.google.android.gms.internal.d;

import libcore.io.Memory;

final class mq {
    public static final int a;

    static {
        a = 0;
        Class<Memory> memoryClass = Memory.class;
    }

    static Class a() {
        return Memory.class;
    }
}
