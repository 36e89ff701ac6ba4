package com.frostwire.jlibtorrent.swig;

/**
 * A replacement of jlibtorrent's state_changed_alert (jlibtorrent is not usable here: no served jar matches this API and none has Linux
 * natives) on bt-core. Posted when torrent_status.state changes.
 */
public class state_changed_alert extends torrent_alert {
    /**
     * Carries no state or prev_state, unlike libtorrent's alert.
     */
    public static final int alert_type = 5;

    state_changed_alert(torrent_handle handle) {
        super(alert_type, handle);
    }
}
