package com.frostwire.jlibtorrent.swig;

/** A replacement of jlibtorrent's file_entry (jlibtorrent is not usable here: no served jar matches this API and none has Linux natives) on bt-core. */
public class file_entry {
    private final String path;
    private final long size;

    file_entry(String path, long size) {
        this.path = path;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }
}
