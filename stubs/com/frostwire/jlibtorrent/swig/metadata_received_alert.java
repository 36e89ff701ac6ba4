package com.frostwire.jlibtorrent.swig;

/**
 * A replacement of jlibtorrent's metadata_received_alert (jlibtorrent is not usable here: no served jar matches this API and none has Linux
 * natives) on bt-core. Posted when bt-core has fetched a magnet link's metadata from peers.
 */
public class metadata_received_alert extends torrent_alert {
    public static final int alert_type = 43;

    metadata_received_alert(torrent_handle handle) {
        super(alert_type, handle);
    }
}
