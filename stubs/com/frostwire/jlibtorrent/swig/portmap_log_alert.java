package com.frostwire.jlibtorrent.swig;

/**
 * A replacement of jlibtorrent's portmap_log_alert (jlibtorrent is not usable here: no served jar matches this API and
 * none has Linux natives) on bt-core. Never posted: the bt-core runtime maps no ports (no UPnP / NAT-PMP).
 */
public class portmap_log_alert extends alert {
    public static final int alert_type = 53;

    private final int map_type;
    private final String msg;

    portmap_log_alert(int map_type, String msg) {
        super(alert_type);
        this.map_type = map_type;
        this.msg = msg;
    }

    public int getMap_type() {
        return map_type;
    }

    public String getMsg() {
        return msg;
    }
}
