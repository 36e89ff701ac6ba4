package com.frostwire.jlibtorrent;

import com.frostwire.jlibtorrent.swig.byte_vector;
import com.frostwire.jlibtorrent.swig.char_vector;

/** A replacement of jlibtorrent's Vectors (jlibtorrent is not usable here: no served jar matches this API and none has Linux natives) on bt-core. */
public final class Vectors {

    private Vectors() {
    }

    public static byte[] char_vector2bytes(char_vector v) {
        int size = (int) v.size();
        byte[] arr = new byte[size];
        for (int i = 0; i < size; i++) {
            arr[i] = (byte) v.get(i);
        }
        return arr;
    }

    public static char_vector bytes2char_vector(byte[] arr) {
        char_vector v = new char_vector();
        for (byte b : arr) {
            v.push_back((char) b);
        }
        return v;
    }

    public static byte_vector bytes2byte_vector(byte[] arr) {
        byte_vector v = new byte_vector();
        for (byte b : arr) {
            v.push_back(b);
        }
        return v;
    }
}
