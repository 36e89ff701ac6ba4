package com.frostwire.jlibtorrent.swig;

import java.util.List;

/** A replacement of jlibtorrent's file_storage (jlibtorrent is not usable here: no served jar matches this API and none has Linux natives) on bt-core. */
public class file_storage {
    private final List<file_entry> files;

    file_storage(List<file_entry> files) {
        this.files = files;
    }

    public int num_files() {
        return files.size();
    }

    public file_entry at(int index) {
        return files.get(index);
    }
}
