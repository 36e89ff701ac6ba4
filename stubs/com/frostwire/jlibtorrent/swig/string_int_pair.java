package com.frostwire.jlibtorrent.swig;

/** A replacement of jlibtorrent's string_int_pair (jlibtorrent is not usable here: no served jar matches this API and none has Linux natives) on bt-core. */
public class string_int_pair {
    final String first;
    final int second;

    public string_int_pair(String first, int second) {
        this.first = first;
        this.second = second;
    }
}
