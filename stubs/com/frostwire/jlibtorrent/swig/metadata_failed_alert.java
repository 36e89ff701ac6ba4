package com.frostwire.jlibtorrent.swig;

/**
 * A replacement of jlibtorrent's metadata_failed_alert (jlibtorrent is not usable here: no served jar matches this API and none has Linux
 * natives) on bt-core. Posted when bt-core's client for a magnet link fails before the metadata arrived.
 */
public class metadata_failed_alert extends torrent_alert {
    public static final int alert_type = 42;

    metadata_failed_alert(torrent_handle handle) {
        super(alert_type, handle);
    }
}
