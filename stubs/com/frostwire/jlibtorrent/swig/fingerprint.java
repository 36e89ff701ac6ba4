package com.frostwire.jlibtorrent.swig;

/**
 * A replacement of jlibtorrent's fingerprint (jlibtorrent is not usable here: no served jar matches this API and none has
 * Linux natives) on bt-core. Kept only: bt-core makes its own peer id and offers no way to set the client prefix.
 */
public class fingerprint {
    final String id;
    final int major;
    final int minor;
    final int revision;
    final int tag;

    public fingerprint(String id_string, int major, int minor, int revision, int tag) {
        this.id = id_string;
        this.major = major;
        this.minor = minor;
        this.revision = revision;
        this.tag = tag;
    }
}
