// Stand-in for LibVLC's Media (org.videolan.libvlc), whose natives load on Android devices only.
// Only the members the app calls: it keeps its options and listener, and is never parsed, so it
// sends no events and its duration stays unknown (0).
package org.videolan.libvlc;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.videolan.libvlc.interfaces.IMedia;

public class Media implements IMedia {

    private final LibVLC libVLC;
    private final Uri uri;
    private final List<String> options = new ArrayList<>();
    private boolean hwDecoderEnabled;
    private EventListener eventListener;

    public Media(LibVLC libVLC, Uri uri) {
        this.libVLC = libVLC;
        this.uri = uri;
    }

    @Override
    public void setHWDecoderEnabled(boolean enabled, boolean force) {
        hwDecoderEnabled = enabled;
    }

    @Override
    public void addOption(String option) {
        options.add(option);
    }

    @Override
    public long getDuration() {
        return 0L;
    }

    @Override
    public void setEventListener(EventListener listener) {
        eventListener = listener;
    }

    @Override
    public void release() {
        eventListener = null;
    }
}
