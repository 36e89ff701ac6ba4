package com.frostwire.jlibtorrent.swig;

/**
 * A replacement of jlibtorrent's piece_finished_alert (jlibtorrent is not usable here: no served jar matches this API and none has Linux
 * natives) on bt-core. Posted for every piece bt-core verifies.
 */
public class piece_finished_alert extends torrent_alert {
    public static final int alert_type = 30;

    piece_finished_alert(torrent_handle handle) {
        super(alert_type, handle);
    }
}
