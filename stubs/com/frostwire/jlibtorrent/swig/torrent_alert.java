package com.frostwire.jlibtorrent.swig;

/** A replacement of jlibtorrent's torrent_alert (jlibtorrent is not usable here: no served jar matches this API and none has Linux natives) on bt-core. */
public class torrent_alert extends alert {
    private final torrent_handle handle;

    torrent_alert(int type, torrent_handle handle) {
        super(type);
        this.handle = handle;
    }

    public torrent_handle getHandle() {
        return handle;
    }
}
