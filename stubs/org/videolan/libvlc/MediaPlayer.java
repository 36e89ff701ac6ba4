// Stand-in for LibVLC's MediaPlayer (org.videolan.libvlc), whose natives load on Android devices
// only. Only the members the app calls: it holds the media it is given and plays nothing, so it
// knows no tracks (null) and no length (0).
package org.videolan.libvlc;

import org.videolan.libvlc.interfaces.IMedia;

public class MediaPlayer {

    private final LibVLC libVLC;
    private IMedia media;

    public MediaPlayer(LibVLC libVLC) {
        this.libVLC = libVLC;
    }

    public void setMedia(IMedia media) {
        this.media = media;
    }

    public IMedia getMedia() {
        return media;
    }

    public void play() {
    }

    public void stop() {
    }

    public void release() {
        media = null;
    }

    public long getLength() {
        return 0L;
    }

    public TrackDescription[] getAudioTracks() {
        return null;
    }

    public TrackDescription[] getVideoTracks() {
        return null;
    }

    public static class TrackDescription {
    }
}
