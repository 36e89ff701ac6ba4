package com.frostwire.jlibtorrent.swig;

/**
 * A replacement of jlibtorrent's torrent_added_alert (jlibtorrent is not usable here: no served jar matches this API and none has Linux
 * natives) on bt-core. Posted by session.add_torrent.
 */
public class torrent_added_alert extends torrent_alert {
    public static final int alert_type = 3;

    torrent_added_alert(torrent_handle handle) {
        super(alert_type, handle);
    }
}
