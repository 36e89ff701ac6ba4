package com.frostwire.jlibtorrent.swig;

import java.util.ArrayList;
import java.util.List;

/** A replacement of jlibtorrent's alert_ptr_vector (jlibtorrent is not usable here: no served jar matches this API and none has Linux natives) on bt-core. */
public class alert_ptr_vector {
    final List<alert> items = new ArrayList<>();

    public alert_ptr_vector() {
    }

    public long size() {
        return items.size();
    }

    public alert get(int i) {
        return items.get(i);
    }

    public void clear() {
        items.clear();
    }
}
