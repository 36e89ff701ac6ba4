package com.frostwire.jlibtorrent.swig;

/** A replacement of jlibtorrent's time_duration (jlibtorrent is not usable here: no served jar matches this API and none has Linux natives) on bt-core. */
public class time_duration {
    final long millis;

    time_duration(long millis) {
        this.millis = millis;
    }
}
