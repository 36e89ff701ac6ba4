// Stand-in for LibVLC's Media (org.videolan.libvlc), whose natives load on Android devices only.
// Only the members the app calls: it keeps its options and listener. Nothing can be decoded here, so
// when a player plays it, it sends the one event the app waits for, "parsed", with its duration
// still unknown (0); the player it is in then knows no tracks.
package org.videolan.libvlc;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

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
        // Always 0 here, while LibVLC reports the parsed duration in milliseconds.
        return 0L;
    }

    @Override
    public void setEventListener(EventListener listener) {
        eventListener = listener;
    }

    // Drops one reference; the listener stays while a player still holds the media, as in LibVLC.
    @Override
    public void release() {
    }

    // Sends an event to the listener on the main thread, as LibVLC delivers its events.
    void post(int type) {
        final EventListener listener = eventListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onEvent(new Event(type)));
        }
    }

}
