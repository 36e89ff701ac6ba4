package com.frostwire.jlibtorrent.swig;

/** A replacement of jlibtorrent's session_status (jlibtorrent is not usable here: no served jar matches this API and none has Linux natives) on bt-core. */
public class session_status {
    /**
     * Only the two rates are carried, out of the many counters in libtorrent's session_status.
     */
    private final int upload_rate;
    private final int download_rate;

    session_status(int upload_rate, int download_rate) {
        this.upload_rate = upload_rate;
        this.download_rate = download_rate;
    }

    public int getUpload_rate() {
        return upload_rate;
    }

    public int getDownload_rate() {
        return download_rate;
    }
}
