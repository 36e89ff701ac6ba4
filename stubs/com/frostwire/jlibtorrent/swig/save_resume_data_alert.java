package com.frostwire.jlibtorrent.swig;

/** A replacement of jlibtorrent's save_resume_data_alert (jlibtorrent is not usable here: no served jar matches this API and none has Linux natives) on bt-core. */
public class save_resume_data_alert extends torrent_alert {
    public static final int alert_type = 50;

    private final entry resume_data;

    save_resume_data_alert(torrent_handle handle, entry resume_data) {
        super(alert_type, handle);
        this.resume_data = resume_data;
    }

    public entry getResume_data() {
        return resume_data;
    }
}
