// Stand-in for ConnectSDK (com.connectsdk), which is not served. Called members only.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceSubscription;
import com.google.android.gms.cast.MediaStatus;

public interface MediaControl extends CapabilityMethods {
    String Play = "MediaControl.Play";
    String Pause = "MediaControl.Pause";
    String Stop = "MediaControl.Stop";
    String Duration = "MediaControl.Duration";
    String Seek = "MediaControl.Seek";
    String Position = "MediaControl.Position";
    String PlayState = "MediaControl.PlayState";
    String PlayState_Subscribe = "MediaControl.PlayState.Subscribe";

    MediaControl getMediaControl();

    CapabilityPriorityLevel getMediaControlCapabilityLevel();

    void play(ResponseListener<Object> listener);

    void pause(ResponseListener<Object> listener);

    void stop(ResponseListener<Object> listener);

    void rewind(ResponseListener<Object> listener);

    void fastForward(ResponseListener<Object> listener);

    void previous(ResponseListener<Object> listener);

    void next(ResponseListener<Object> listener);

    void seek(long position, ResponseListener<Object> listener);

    void getDuration(DurationListener listener);

    void getPosition(PositionListener listener);

    void getPlayState(PlayStateListener listener);

    ServiceSubscription<PlayStateListener> subscribePlayState(PlayStateListener listener);

    interface DurationListener extends ResponseListener<Long> {
    }

    interface PositionListener extends ResponseListener<Long> {
    }

    interface PlayStateListener extends ResponseListener<PlayStateStatus> {
    }

    enum PlayStateStatus {
        Unknown,
        Idle,
        Playing,
        Paused,
        Buffering,
        Finished;

        /** Maps a Cast MediaStatus player state; an idle player has finished. */
        public static PlayStateStatus convertPlayerStateToPlayStateStatus(int playerState) {
            switch (playerState) {
                case MediaStatus.PLAYER_STATE_BUFFERING:
                    return Buffering;
                case MediaStatus.PLAYER_STATE_IDLE:
                    return Finished;
                case MediaStatus.PLAYER_STATE_PAUSED:
                    return Paused;
                case MediaStatus.PLAYER_STATE_PLAYING:
                    return Playing;
                default:
                    return Unknown;
            }
        }
    }
}
