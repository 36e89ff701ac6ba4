/*
 * Owns one LibVLC instance and one MediaPlayer for the activity's life: onCreate builds them and
 * sets the media, onPostCreate applies title, speed and start position and starts playback, and
 * onDestroy stops and releases both and sets them to null. Every control path checks mediaPlayer
 * for null, so calls after onDestroy do nothing. A main-thread ticker reports position every half
 * second while resumed, and work passed to runWhenResumed waits for the next onResume. The
 * play/pause button and the subclass hooks all go through the inner PlayerControls.
 */
package com.player;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

import torrent.safe.watch.R;

/**
 * The player screen on LibVLC: plays the request's video, with a play/pause control, a buffering
 * indicator, the title bar and the playlist panel. Subclasses hear playback pause, resume, stop and
 * progress.
 */
public abstract class PlayerActivity extends PlaybackLauncher {

    /**
     * Milliseconds between progress reports; the ticker posts itself again at this period.
     */
    private static final long PROGRESS_INTERVAL = 500L;
    /**
     * Type value passed to addSlave for a subtitle file.
     */
    private static final int SUBTITLE_SLAVE = 0;

    protected PlaybackRequest playbackRequest;
    protected boolean buffering;
    private LibVLC libVLC;
    private MediaPlayer mediaPlayer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runnables waiting for the next onResume; each runs once, in order, and is then dropped.
     */
    private final ArrayList<Runnable> pendingOnResume = new ArrayList<>();
    private boolean resumed;
    /**
     * Remembered so onPostCreate can apply it, since setPlaybackSpeed only records it while there
     * is no player.
     */
    private float playbackSpeed = 1f;
    /**
     * Upper bound for restorePosition; MAX_VALUE means no limit until seekToPosition sets one.
     */
    private long seekLimit = Long.MAX_VALUE;
    private TextView titleView;
    private ImageButton playPauseButton;
    private View bufferingView;
    private final PlayerControls controls = new PlayerControls();

    private final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            // Reports only while playing; when paused the report is skipped but the loop keeps
            // running.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                onPlaybackProgress(mediaPlayer.getTime());
            }
            // Posts itself again whatever the state; only onPause or onDestroy removing it stops
            // the loop.
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        playbackRequest = PlaybackRequest.from(getIntent());
        titleView = findViewById(R.id.player_title);
        playPauseButton = findViewById(R.id.player_play_pause);
        bufferingView = findViewById(R.id.player_buffering);
        // Chooses by the player's current state, not by the icon shown.
        playPauseButton.setOnClickListener(v -> {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                controls.pause();
            } else {
                controls.resume();
            }
        });
        // Empty option list, so LibVLC runs with its defaults.
        libVLC = new LibVLC(this, new ArrayList<>());
        mediaPlayer = new MediaPlayer(libVLC);
        // With no video, no media is set, and resume() then never starts playback because
        // getMedia() is null.
        if (!TextUtils.isEmpty(playbackRequest.getVideo())) {
            String video = playbackRequest.getVideo();
            Media media = new Media(libVLC, video.contains("://") ? Uri.parse(video) : Uri.fromFile(new File(video)));
            mediaPlayer.setMedia(media);
            // Drops this activity's own reference once the player has been given the media.
            media.release();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        titleView.setText(getDisplayTitle());
        mediaPlayer.setRate(playbackSpeed);
        // getStartPosition() is 0 here; a subclass can override it to start elsewhere.
        mediaPlayer.setTime(getStartPosition());
        controls.resume();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        handler.post(progressTicker);
        // Runs over a copy so the list can change while it runs; resumed is already true, so
        // anything handed to runWhenResumed now runs at once instead of queueing.
        for (Runnable runnable : new ArrayList<>(pendingOnResume)) {
            runnable.run();
        }
        pendingOnResume.clear();
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause, so work arriving from here on is queued until the next
        // onResume.
        resumed = false;
        handler.removeCallbacks(progressTicker);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removes the ticker and any other posted work before the player goes away.
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (libVLC != null) {
            libVLC.release();
            libVLC = null;
        }
        // Runs after the release, so an override can no longer reach the player and
        // getPlayerControls() returns null.
        onPlaybackStopped();
        super.onDestroy();
    }

    // Runs at once while the screen is in front, else when it comes back.
    public void runWhenResumed(Runnable runnable) {
        if (resumed) {
            runnable.run();
        } else {
            pendingOnResume.add(runnable);
        }
    }

    protected String getDisplayTitle() {
        // Falls back to an empty string, so setText never gets null.
        return playbackRequest != null && playbackRequest.getTitle() != null ? playbackRequest.getTitle() : "";
    }

    protected long getStartPosition() {
        return 0L;
    }

    protected PlayerControls getPlayerControls() {
        // Null after onDestroy, so callers must check the result.
        return mediaPlayer != null ? controls : null;
    }

    protected void setPlaybackSpeed(float speed) {
        playbackSpeed = speed;
        if (mediaPlayer != null) {
            mediaPlayer.setRate(speed);
        }
    }

    protected void setToolbarColor(int color) {
        findViewById(R.id.player_toolbar).setBackgroundColor(color);
    }

    // Loads a subtitle file of the playlist into the video being played.
    public void playFile(String name) {
        if (mediaPlayer != null && !TextUtils.isEmpty(name)) {
            // The true argument selects the subtitle at once; names are turned into a URI or a
            // file path as in onCreate.
            mediaPlayer.addSlave(SUBTITLE_SLAVE, name.contains("://") ? Uri.parse(name) : Uri.fromFile(new File(name)), true);
        }
    }

    // The furthest a seek may go: the end of the part of the video downloaded so far.
    protected void seekToPosition(long position) {
        // Only records the bound and never moves playback itself.
        seekLimit = position;
    }

    // Continues from the given position, within the downloaded part.
    protected void restorePosition(long position) {
        if (mediaPlayer != null) {
            // Clamped to the bound, e.g. after seekToPosition(60000), restorePosition(90000) sets
            // the time to 60000.
            mediaPlayer.setTime(Math.min(position, seekLimit));
        }
        controls.resume();
    }

    protected void setBuffering(boolean buffering) {
        this.buffering = buffering;
        // GONE rather than INVISIBLE, so the hidden indicator takes no layout space.
        bufferingView.setVisibility(buffering ? View.VISIBLE : View.GONE);
    }

    protected void onBufferingStarted() {
        setBuffering(true);
    }

    protected void onBufferingEnded() {
        setBuffering(false);
    }

    protected void onPlaybackPaused() {
        playPauseButton.setImageResource(R.drawable.ic_new_play);
    }

    protected void onPlaybackResumed() {
        playPauseButton.setImageResource(R.drawable.ic_new_pause);
    }

    protected void onPlaybackStopped() {
    }

    /**
     * Called every PROGRESS_INTERVAL while playing, with the player's time in milliseconds; empty
     * here.
     */
    protected void onPlaybackProgress(long position) {
    }

    /** The playback controls of the screen. */
    public class PlayerControls {

        public long getDuration() {
            // Takes the larger of the player's length and the media's duration, 0 when there is no
            // player or media; e.g. length 0 and duration 5400000 give 5400000.
            return mediaPlayer != null ? Math.max(mediaPlayer.getLength(), mediaPlayer.getMedia() != null ? mediaPlayer.getMedia().getDuration() : 0L) : 0L;
        }

        public long getPosition() {
            return mediaPlayer != null ? mediaPlayer.getTime() : 0L;
        }

        public boolean isBuffering() {
            return buffering;
        }

        public void pause() {
            // Checks isPlaying, so the icon changes only when a pause really happened.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                onPlaybackPaused();
            }
        }

        public void resume() {
            // Does nothing when there is no media, so the icon is not switched for a video that
            // was never set.
            if (mediaPlayer != null && !mediaPlayer.isPlaying() && mediaPlayer.getMedia() != null) {
                mediaPlayer.play();
                onPlaybackResumed();
            }
        }
    }
}
