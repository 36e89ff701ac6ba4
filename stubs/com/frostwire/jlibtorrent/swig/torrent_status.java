package com.frostwire.jlibtorrent.swig;

/** A replacement of jlibtorrent's torrent_status (jlibtorrent is not usable here: no served jar matches this API and none has Linux natives) on bt-core. */
public class torrent_status {
    String save_path;
    String name;
    int download_rate;
    int num_seeds;
    int num_peers;
    state_t state;
    boolean paused;
    boolean auto_managed;
    boolean is_finished;
    boolean has_metadata;
    sha1_hash info_hash;

    /**
     * Fills nothing: each getter gives null, 0 or false until this package assigns its field,
     * unlike libtorrent, where status() returns a filled snapshot.
     */
    torrent_status() {
    }

    public String getSave_path() {
        return save_path;
    }

    public String getName() {
        return name;
    }

    public int getDownload_rate() {
        return download_rate;
    }

    public int getNum_seeds() {
        return num_seeds;
    }

    public int getNum_peers() {
        return num_peers;
    }

    public state_t getState() {
        return state;
    }

    public boolean getPaused() {
        return paused;
    }

    public boolean getAuto_managed() {
        return auto_managed;
    }

    public boolean getIs_finished() {
        return is_finished;
    }

    public boolean getHas_metadata() {
        return has_metadata;
    }

    public sha1_hash getInfo_hash() {
        return info_hash;
    }

    public enum state_t {
        checking_files(1),
        downloading_metadata(2),
        downloading(3),
        finished(4),
        seeding(5),
        checking_resume_data(7);

        private final int value;

        state_t(int value) {
            this.value = value;
        }

        public int swigValue() {
            return value;
        }
    }
}
