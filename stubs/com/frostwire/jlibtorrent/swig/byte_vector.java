package com.frostwire.jlibtorrent.swig;

import java.util.Arrays;

/** A replacement of jlibtorrent's byte_vector (jlibtorrent is not usable here: no served jar matches this API and none has Linux natives) on bt-core. */
public class byte_vector {
    private byte[] data = new byte[16];
    private int size;

    public byte_vector() {
    }

    public void push_back(byte x) {
        if (size == data.length) {
            data = Arrays.copyOf(data, Math.max(16, size * 2));
        }
        data[size++] = x;
    }

    byte[] bytes() {
        return Arrays.copyOf(data, size);
    }
}
