// Stand-in for LibVLC's MediaPlayer (org.videolan.libvlc), whose natives load on Android devices
// only. Only the members the app calls: it holds the media it is given and decodes nothing, so it
// knows no tracks (null) and no length (0). play() makes its media send "parsed", the event the app
// waits for; it keeps its playing state, position, rate and the subtitle files added to it.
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

    private boolean playing;
    private long time;
    private float rate = 1f;
    private final java.util.List<android.net.Uri> slaves = new java.util.ArrayList<>();

    public void play() {
        playing = true;
        if (media instanceof Media) {
            ((Media) media).post(IMedia.Event.ParsedChanged);
        }
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Only setTime changes this here, while LibVLC's time advances during playback.
     */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    // Adds a subtitle (type 0) or audio (type 1) file to the media being played.
    public boolean addSlave(int type, android.net.Uri uri, boolean select) {
        // type and select are ignored, and this always returns true for any file.
        return slaves.add(uri);
    }


    public void release() {
        media = null;
    }

    /**
     * Always 0 here, while LibVLC gives the media length in milliseconds.
     */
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
