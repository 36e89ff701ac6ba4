package com.frostwire.jlibtorrent.swig;

/**
 * A replacement of jlibtorrent's create_torrent (jlibtorrent is not usable here: no served jar matches this API and none
 * has Linux natives) on bt-core. generate() gives back the metainfo the torrent_info was read from (the same info
 * dictionary, hence the same info-hash) instead of building a new one.
 */
public class create_torrent {
    private final torrent_info ti;

    public create_torrent(torrent_info ti) {
        this.ti = ti;
    }

    public entry generate() {
        return new entry(ti.metainfo);
    }
}
