package com.frostwire.jlibtorrent.swig;

/**
 * A replacement of jlibtorrent's torrent_paused_alert (jlibtorrent is not usable here: no served jar matches this API and none has Linux
 * natives) on bt-core. Posted when the torrent is paused (its bt-core client stopped).
 */
public class torrent_paused_alert extends torrent_alert {
    public static final int alert_type = 37;

    torrent_paused_alert(torrent_handle handle) {
        super(alert_type, handle);
    }
}
