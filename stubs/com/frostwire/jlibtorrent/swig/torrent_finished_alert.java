package com.frostwire.jlibtorrent.swig;

/**
 * A replacement of jlibtorrent's torrent_finished_alert (jlibtorrent is not usable here: no served jar matches this API and none has Linux
 * natives) on bt-core. Posted when every wanted piece has been downloaded and verified.
 */
public class torrent_finished_alert extends torrent_alert {
    public static final int alert_type = 27;

    torrent_finished_alert(torrent_handle handle) {
        super(alert_type, handle);
    }
}
