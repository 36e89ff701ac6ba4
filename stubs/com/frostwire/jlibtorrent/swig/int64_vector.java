package com.frostwire.jlibtorrent.swig;

/** A replacement of jlibtorrent's int64_vector (jlibtorrent is not usable here: no served jar matches this API and none has Linux natives) on bt-core. */
public class int64_vector {
    private long[] data = new long[0];

    public int64_vector() {
    }

    void assign(long[] values) {
        data = values.clone();
    }

    public long size() {
        return data.length;
    }

    public long get(int i) {
        return data[i];
    }
}
