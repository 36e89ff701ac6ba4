package com.frostwire.jlibtorrent.swig;

import java.util.Arrays;

/** A replacement of jlibtorrent's char_vector (jlibtorrent is not usable here: no served jar matches this API and none has Linux natives) on bt-core. */
public class char_vector {
    private byte[] data = new byte[16];
    private int size;

    public char_vector() {
    }

    char_vector(byte[] bytes) {
        data = bytes.clone();
        size = bytes.length;
    }

    public long size() {
        return size;
    }

    public boolean empty() {
        return size == 0;
    }

    public char get(int i) {
        if (i < 0 || i >= size) {
            throw new IndexOutOfBoundsException("vector index out of range");
        }
        return (char) data[i];
    }

    public void push_back(char x) {
        if (size == data.length) {
            data = Arrays.copyOf(data, Math.max(16, size * 2));
        }
        data[size++] = (byte) x;
    }

    byte[] bytes() {
        return Arrays.copyOf(data, size);
    }
}
