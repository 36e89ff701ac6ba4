package com.frostwire.jlibtorrent.swig;

/**
 * A replacement of jlibtorrent's storage_mode_t (jlibtorrent is not usable here: no served jar matches this API and none
 * has Linux natives) on bt-core. bt-core always writes sparse files, so the mode is only recorded.
 */
public enum storage_mode_t {
    /**
     * Only the sparse mode exists; libtorrent also has storage_mode_allocate.
     */
    storage_mode_sparse
}
