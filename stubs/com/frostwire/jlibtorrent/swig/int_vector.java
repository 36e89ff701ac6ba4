package com.frostwire.jlibtorrent.swig;

/** A replacement of jlibtorrent's int_vector (jlibtorrent is not usable here: no served jar matches this API and none has Linux natives) on bt-core. */
public class int_vector {
    private final int[] data;

    int_vector(int[] data) {
        this.data = data.clone();
    }

    public long size() {
        return data.length;
    }

    public int get(int i) {
        return data[i];
    }
}
