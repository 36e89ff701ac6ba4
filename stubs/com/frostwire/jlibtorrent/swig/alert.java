package com.frostwire.jlibtorrent.swig;

/**
 * A replacement of jlibtorrent's alert (jlibtorrent is not usable here: no served jar matches this API and none has Linux
 * natives) on bt-core. The session posts the alerts itself from bt-core's events.
 */
public class alert {
    private final int type;

    alert(int type) {
        this.type = type;
    }

    public int type() {
        return type;
    }

    public static torrent_alert cast_to_torrent_alert(alert a) {
        return a instanceof torrent_alert ? (torrent_alert) a : null;
    }

    public static save_resume_data_alert cast_to_save_resume_data_alert(alert a) {
        return a instanceof save_resume_data_alert ? (save_resume_data_alert) a : null;
    }

    public static portmap_log_alert cast_to_portmap_log_alert(alert a) {
        return a instanceof portmap_log_alert ? (portmap_log_alert) a : null;
    }

    public enum category_t {
        debug_notification(0x20),
        dht_notification(0x400),
        stats_notification(0x800),
        all_categories(0x7fffffff);

        private final int value;

        category_t(int value) {
            this.value = value;
        }

        public int swigValue() {
            return value;
        }
    }
}
