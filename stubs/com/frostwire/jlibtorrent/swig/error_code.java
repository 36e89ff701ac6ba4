package com.frostwire.jlibtorrent.swig;

/** A replacement of jlibtorrent's error_code (jlibtorrent is not usable here: no served jar matches this API and none has Linux natives) on bt-core. */
public class error_code {
    private int value;
    private String message = "";

    public error_code() {
    }

    public int value() {
        return value;
    }

    void set(int value, String message) {
        this.value = value;
        this.message = message != null ? message : "";
    }

    @Override
    public String toString() {
        return value + ": " + message;
    }
}
