package com.frostwire.jlibtorrent.swig;

import bt.net.InetPeerAddress;

import java.util.ArrayList;
import java.util.List;

/** A replacement of jlibtorrent's add_torrent_params (jlibtorrent is not usable here: no served jar matches this API and none has Linux natives) on bt-core. */
public class add_torrent_params {
    static final long FLAG_OVERRIDE_RESUME_DATA = 2;
    static final long FLAG_PAUSED = 32;
    static final long FLAG_AUTO_MANAGED = 64;
    // libtorrent's defaults: added paused and auto-managed (plus flags bt-core has no use for)
    private static final long DEFAULT_FLAGS = FLAG_PAUSED | FLAG_AUTO_MANAGED | 16 | 512 | 8192;

    torrent_info ti;
    sha1_hash info_hash = sha1_hash.zero();
    String name;
    final List<String> trackers = new ArrayList<>();
    final List<InetPeerAddress> peers = new ArrayList<>();
    String save_path = "";
    storage_mode_t storage_mode = storage_mode_t.storage_mode_sparse;
    long flags = DEFAULT_FLAGS;
    char_vector resume_data = new char_vector();

    public static add_torrent_params create_instance() {
        return new add_torrent_params();
    }

    public void setStorage_mode(storage_mode_t value) {
        storage_mode = value;
    }

    public void setSave_path(String value) {
        save_path = value;
    }

    public long getFlags() {
        return flags;
    }

    public void setFlags(long value) {
        flags = value;
    }

    public void setResume_data(char_vector value) {
        resume_data = value;
    }

    public char_vector getResume_data() {
        return resume_data;
    }

    public torrent_info getTi() {
        return ti;
    }

    public sha1_hash getInfo_hash() {
        return info_hash;
    }

    public void set_ti(torrent_info ti) {
        this.ti = ti;
    }

    public enum flags_t {
        flag_auto_managed((int) FLAG_AUTO_MANAGED);

        private final int value;

        flags_t(int value) {
            this.value = value;
        }

        public int swigValue() {
            return value;
        }
    }
}
