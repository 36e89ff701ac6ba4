package com.frostwire.jlibtorrent.swig;

/**
 * A replacement of jlibtorrent's tracker_error_alert (jlibtorrent is not usable here: no served jar matches this API and none has Linux
 * natives) on bt-core. Never posted: bt-core reports no tracker failures to its callers.
 */
public class tracker_error_alert extends torrent_alert {
    public static final int alert_type = 10;

    tracker_error_alert(torrent_handle handle) {
        super(alert_type, handle);
    }
}
