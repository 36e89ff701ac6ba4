// Stand-in for LibVLC (org.videolan.libvlc), whose natives load on Android devices only. Only the
// members the app calls: a library instance that holds its options and plays nothing.
package org.videolan.libvlc;

import android.content.Context;

import java.util.List;

public class LibVLC {

    private final Context context;
    private final List<String> options;

    public LibVLC(Context context, List<String> options) {
        this.context = context;
        this.options = options;
    }

    /**
     * Does nothing here, while LibVLC's release frees its native instance.
     */
    public void release() {
    }
}
