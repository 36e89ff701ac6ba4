/*
 * Adapts a Cast framework session to the media player, media control, volume and web app launcher
 * interfaces of the device service. connect registers a session listener and selects the
 * discovered media route, and the session callbacks then set or clear mCastSession and report the
 * connection state through setConnected. Commands read the current session and its
 * RemoteMediaClient, then answer through Util.postSuccess or Util.postError. playMedia attaches
 * the cast and media client callbacks, which send volume, mute, play state and metadata changes to
 * the listeners in the subscriptions list by target name.
 */
package com.connectsdk.service;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;

import androidx.mediarouter.media.MediaRouter;

import com.app.logging.AppLogger;
import com.connectsdk.core.ImageInfo;
import com.connectsdk.core.SubtitleInfo;
import com.connectsdk.core.Util;
import com.connectsdk.discovery.DiscoveryFilter;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.service.capability.CapabilityMethods;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.capability.WebAppLauncher;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.command.ServiceSubscription;
import com.connectsdk.service.command.URLServiceSubscription;
import com.connectsdk.service.config.ServiceConfig;
import com.connectsdk.service.config.ServiceDescription;
import com.connectsdk.service.sessions.LaunchSession;
import com.connectsdk.service.sessions.WebAppSession;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.TextTrackStyle;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public final class Cast3Service extends DeviceService implements MediaPlayer, MediaControl, VolumeControl,
        WebAppLauncher {

    public static String applicationID = "CC1AD845";


    /**
     * Returns a new filter on each call, built with the same string for both constructor
     * arguments.
     */
    public static DiscoveryFilter discoveryFilter() {
        return new DiscoveryFilter("Chromecast", "Chromecast");
    }

    /**
     * The callbacks compare these two targets with case-sensitive equals, but they compare the
     * "PlayState" and "info" targets with equalsIgnoreCase.
     */
    private static final String CAST_SERVICE_VOLUME_SUBSCRIPTION_NAME = "volume";
    private static final String CAST_SERVICE_MUTE_SUBSCRIPTION_NAME = "mute";
    /**
     * Serves as the id of the subtitle track built in playMedia and as the track id switched on
     * after a load; at most one text track goes into a request, so a fixed id is enough.
     */
    private static final long MEDIA_TRACK_ID = 1;

    private boolean mute;
    /**
     * Holds the last volume read from the session; volumeUp and volumeDown step it by 0.01 and
     * keep it within 0 to 1.
     */
    private float volume;

    /**
     * Each subscribe call appends a new entry, even for a listener that is already there, so a
     * listener subscribed twice gets every update twice; unsubscribe removes one entry.
     */
    private final List<URLServiceSubscription<?>> subscriptions = new ArrayList<>();

    /**
     * Current session, or null when there is none; connect and onApplicationConnected assign it,
     * and only onApplicationDisconnected clears it.
     */
    private CastSession mCastSession;
    private final CastContext mCastContext;
    private final MediaRouter mRouter;

    /**
     * playMedia registers this callback, and closeMedia and onApplicationDisconnected unregister
     * it, so play state and info subscribers hear nothing outside that window.
     */
    private final RemoteMediaClient.Callback mMediaClientListener = new RemoteMediaClient.Callback() {

        @Override
        public void onStatusUpdated() {
            for (URLServiceSubscription<?> subscription : subscriptions) {
                if (subscription.getTarget().equalsIgnoreCase("PlayState")) {
                    for (int i = 0; i < subscription.getListeners().size(); i++) {
                        @SuppressWarnings("unchecked")
                        ResponseListener<Object> listener = (ResponseListener) subscription
                                .getListeners().get(i);
                        // The check runs for each listener, and a missing session, client or
                        // status skips the listener silently instead of posting an error.
                        if (mCastSession == null || mCastSession.getRemoteMediaClient() == null || mCastSession.getRemoteMediaClient().getMediaStatus() == null) {
                            continue;
                        }
                        // Turns the raw Cast player state into the SDK's PlayStateStatus before
                        // posting it.
                        Util.postSuccess(listener, MediaControl.PlayStateStatus.convertPlayerStateToPlayStateStatus(mCastSession.getRemoteMediaClient().
                                getMediaStatus().getPlayerState()));
                    }
                }
            }
        }

        @Override
        public void onMetadataUpdated() {
            for (URLServiceSubscription<?> subscription : subscriptions) {
                if (subscription.getTarget().equalsIgnoreCase("info")) {
                    for (int i = 0; i < subscription.getListeners().size(); i++) {
                        // The cast holds because only subscribeMediaInfo creates subscriptions
                        // with the "info" target, and it stores a MediaInfoListener in each.
                        @SuppressWarnings("unchecked")
                        MediaPlayer.MediaInfoListener listener = (MediaPlayer.MediaInfoListener) subscription
                                .getListeners().get(i);
                        // Re-reads the media through getMediaInfo for each listener, so a listener
                        // can receive an error if the client loses its media info between updates.
                        getMediaInfo(listener);
                    }
                }
            }
        }

    };

    /**
     * Started and resumed sessions become the current session, while ended and failed ones clear
     * it; the transitional callbacks are left empty because they change no state. connect adds
     * this listener and disconnect removes it.
     */
    private final SessionManagerListener<CastSession> mCastSessionManagerListener = new SessionManagerListener<CastSession>() {
        @Override
        public void onSessionEnded(CastSession session, int error) {
            onApplicationDisconnected();
        }

        @Override
        public void onSessionResumed(CastSession session, boolean wasSuspended) {
            onApplicationConnected(session);
        }

        @Override
        public void onSessionResumeFailed(CastSession session, int error) {
            onApplicationDisconnected();
        }

        @Override
        public void onSessionStarted(CastSession session, String sessionId) {
            onApplicationConnected(session);
        }

        @Override
        public void onSessionStartFailed(CastSession session, int error) {
            onApplicationDisconnected();
        }

        @Override
        public void onSessionStarting(CastSession session) {
        }

        @Override
        public void onSessionEnding(CastSession session) {
        }

        @Override
        public void onSessionResuming(CastSession session, String sessionId) {
        }

        @Override
        public void onSessionSuspended(CastSession session, int reason) {
        }
    };

    /**
     * The DiscoveryManager singleton must already hold a context, since the router and the shared
     * CastContext are both fetched from it here.
     */
    public Cast3Service(ServiceDescription serviceDescription, ServiceConfig serviceConfig) {
        super(serviceDescription, serviceConfig);
        Context context = DiscoveryManager.getInstance().getContext();
        mRouter = MediaRouter.getInstance(context);
        mCastContext = CastContext.getSharedInstance(context);
    }

    /**
     * Volume and mute are cached in fields from this callback; getVolume and getMute read the
     * cache, not the device, while volumeUp and volumeDown refresh the volume from the session.
     */
    private Cast.Listener mCastListener = new Cast.Listener() {

        @Override
        public void onVolumeChanged() {
            super.onVolumeChanged();

            // Caches the values before notifying, so subscribers and later getVolume or getMute
            // calls agree; if the read throws, the old cached values are posted instead.
            try {
                volume = (float) mCastSession.getVolume();
                mute = mCastSession.isMute();
            } catch (Exception e) {
                AppLogger.logError(e, e.getMessage());
            }

            // Volume subscribers receive the float and mute subscribers the boolean; this callback
            // ignores subscriptions with any other target.
            for (URLServiceSubscription<?> subscription : subscriptions) {
                if (subscription.getTarget().equals(CAST_SERVICE_VOLUME_SUBSCRIPTION_NAME)) {
                    for (int i = 0; i < subscription.getListeners().size(); i++) {
                        @SuppressWarnings("unchecked")
                        ResponseListener<Object> listener = (ResponseListener<Object>) subscription
                                .getListeners().get(i);
                        Util.postSuccess(listener, volume);
                    }
                } else if (subscription.getTarget().equals(CAST_SERVICE_MUTE_SUBSCRIPTION_NAME)) {
                    for (int i = 0; i < subscription.getListeners().size(); i++) {
                        @SuppressWarnings("unchecked")
                        ResponseListener<Object> listener = (ResponseListener<Object>) subscription
                                .getListeners().get(i);
                        Util.postSuccess(listener, mute);
                    }
                }

            }
        }
    };

    /**
     * The reported state follows the session's own isConnected, so a session that is handed over
     * while not yet connected reports a disconnect. The media callbacks are attached later, in
     * playMedia.
     */
    private void onApplicationConnected(CastSession castSession) {
        mCastSession = castSession;
        setConnected(mCastSession != null && mCastSession.isConnected());

    }

    /**
     * Detaches both callbacks before dropping the reference so that a stale session stops
     * notifying this service. A disconnect is reported even when there was no session.
     */
    private void onApplicationDisconnected() {
        if (mCastSession != null) {
            if (mCastSession.getRemoteMediaClient() != null) {
                mCastSession.getRemoteMediaClient().unregisterCallback(mMediaClientListener);
            }
            mCastSession.removeCastListener(mCastListener);
            mCastSession = null;
        }
        setConnected(false);
    }

    /**
     * Builds the cast request before checking the session; a missing session or client is
     * reported to the listener as an error.
     */
    private void playMedia(String url, SubtitleInfo subtitleInfo, String mimeType, String title,
                           String description, String iconUrl, final MediaPlayer.LaunchListener listener) {
        // Every load is tagged as a movie, and title and description go into the title and
        // subtitle keys that getMediaInfo reads back.
        MediaMetadata mediaMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);

        mediaMetadata.putString(MediaMetadata.KEY_TITLE, title);
        mediaMetadata.putString(MediaMetadata.KEY_SUBTITLE, description);

        // A null icon adds no image; otherwise the image carries a fixed 100 by 100 size hint.
        if (iconUrl != null) {
            Uri iconUri = Uri.parse(iconUrl);
            mediaMetadata.addImage(new WebImage(iconUri, 100, 100));
        }
        List<MediaTrack> mediaTrackList = new ArrayList<>();
        // The style is attached on every load, subtitle or not. Its background "#00ffffff" has
        // alpha 00, which makes it fully transparent, and its edge "#bb000000" is black at alpha
        // 0xbb, roughly 73 percent.
        TextTrackStyle textTrackStyle = new TextTrackStyle();
        textTrackStyle.setBackgroundColor(Color.parseColor("#00ffffff"));
        textTrackStyle.setEdgeType(TextTrackStyle.EDGE_TYPE_DROP_SHADOW);
        textTrackStyle.setEdgeColor(Color.parseColor("#bb000000"));

        if (subtitleInfo != null) {
            MediaTrack subtitleTrack = new MediaTrack.Builder(MEDIA_TRACK_ID, MediaTrack.TYPE_TEXT)
                    .setName(subtitleInfo.getLabel())
                    .setSubtype(MediaTrack.SUBTYPE_SUBTITLES)
                    .setContentId(subtitleInfo.getUrl())
                    .setContentType(subtitleInfo.getMimeType())
                    .setLanguage(subtitleInfo.getLanguage())
                    .build();
            mediaTrackList.add(subtitleTrack);
            // Only a subtitle sets the foreground colour and font scale; without one the style
            // keeps its default values for both.
            textTrackStyle.setForegroundColor(subtitleInfo.getForegroundColor());
            textTrackStyle.setFontScale(subtitleInfo.getFontScale());
        }

        final MediaInfo mediaInfo = new MediaInfo.Builder(url)
                .setContentType(mimeType)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setMetadata(mediaMetadata)
                .setMediaTracks(mediaTrackList)
                .setTextTrackStyle(textTrackStyle)
                .setStreamDuration(0)
                .build();

        // The session is checked only after the request is fully built, and a null session ends
        // the call with an error before any callback is attached.
        if (mCastSession == null) {
            Util.postError(listener, new ServiceCommandError(0, "Unable to play media", null));
            return;
        }

        // The cast listener is added on every call that gets this far, and only from here does
        // onVolumeChanged start feeding volume and mute subscribers.
        mCastSession.addCastListener(mCastListener);

        final CastSession castSession = mCastSession;
        final RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
        if (remoteMediaClient == null) {
            Util.postError(listener, new ServiceCommandError(0, "Unable to play media", null));
            return;
        }

        // Registering before the load lets status and metadata updates from this load reach play
        // state and info subscribers.
        remoteMediaClient.registerCallback(mMediaClientListener);

        // The load runs asynchronously. The listener hears back only inside this result callback,
        // possibly after mCastSession has changed.
        remoteMediaClient.load(mediaInfo, new MediaLoadOptions.Builder().build()).setResultCallback(
                mediaChannelResult -> {
                    Status resultStatus = mediaChannelResult.getStatus();
                    if (resultStatus.isSuccess()) {
                        remoteMediaClient.setActiveMediaTracks(new long[]{MEDIA_TRACK_ID});
                        // Reads a local copy of the session taken before the load, so a
                        // disconnect before this callback does not leave it null.
                        CastDevice device = castSession.getCastDevice();

                        // The launch session uses the device id as its app id and the device's
                        // friendly name as its app name, with the Cast session id and a WebApp
                        // type.
                        LaunchSession launchSession = LaunchSession.launchSessionForAppId(device
                                .getDeviceId());

                        launchSession.setAppName(device.getFriendlyName());
                        launchSession.setSessionId(castSession.getSessionId());

                        launchSession.setSessionType(LaunchSession.LaunchSessionType.WebApp);
                        launchSession.setService(Cast3Service.this);

                        Util.postSuccess(listener, new MediaPlayer.MediaLaunchObject(launchSession,
                                Cast3Service.this));
                    } else {
                        // Passes the Cast status code, its message and the Status object itself
                        // through to the listener.
                        Util.postError(listener, new ServiceCommandError(resultStatus.getStatusCode
                                (), resultStatus.getStatusMessage(), resultStatus));
                    }
                });
    }

    /**
     * The connected field belongs to DeviceService. A true value calls reportConnected on every
     * invocation, so each session start or resume reports again; a false value notifies the
     * listener only if one is set, with a null error.
     */
    private void setConnected(boolean isConnected) {
        connected = isConnected;

        if (connected) {
            reportConnected(true);
        } else if (listener != null) {
            listener.onDisconnect(Cast3Service.this, null);
        }
    }

    /**
     * The launchSession argument is not used. Unregistering before stop means play state and info
     * subscribers get no further updates until playMedia registers the callback again.
     */
    @Override
    public void closeMedia(com.connectsdk.service.sessions.LaunchSession launchSession, final ResponseListener<Object> listener) {
        if (mCastSession == null) {
            Util.postError(listener, new ServiceCommandError(0, "There is no media currently available", null));
            return;
        }

        RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
        if (remoteMediaClient == null) {
            Util.postError(listener, new ServiceCommandError(0, "There is no media currently available", null));
            return;
        }

        remoteMediaClient.unregisterCallback(mMediaClientListener);

        // Unlike the other commands, this one waits for the stop result and calls the listener
        // directly after its own null check; a failed stop reaches onError with a null error.
        remoteMediaClient.stop().setResultCallback(
                mediaChannelResult -> {
                    if (listener != null) {
                        if (mediaChannelResult.getStatus().isSuccess()) {
                            listener.onSuccess(null);
                        } else {
                            listener.onError(null);
                        }
                    }
                }
        );
    }

    @Override
    public void closeWebApp(com.connectsdk.service.sessions.LaunchSession launchSession, ResponseListener<Object> listener) {

    }

    /**
     * Picks up an existing session at once, but does not call setConnected, so the connected state
     * changes only when a session callback fires after the route is selected.
     */
    @Override
    public void connect() {
        super.connect();

        mCastSession = mCastContext.getSessionManager().getCurrentCastSession();

        // Logs each cast state change and affects nothing else.
        mCastContext.addCastStateListener(state -> Log.v("Chromecast", CastState.toString(state)));

        mCastContext.getSessionManager().addSessionManagerListener(mCastSessionManagerListener, CastSession.class);

        // The service description's device must be a MediaRouter.RouteInfo; any other object makes
        // this cast throw.
        MediaRouter.RouteInfo castSDKRoute = (MediaRouter.RouteInfo) getServiceDescription().getDevice();

        boolean isRouteSelected = castSDKRoute.isSelected();

        // release the route first so that selecting it again starts a fresh session
        if (isRouteSelected) {
            mRouter.unselect(MediaRouter.UNSELECT_REASON_DISCONNECTED);
        }

        castSDKRoute.select();
    }

    @Override
    public void disconnect() {
        super.disconnect();

        // Removing the session listener before unselecting the route stops the resulting session
        // end from running onApplicationDisconnected a second time through the callback.
        mCastContext.getSessionManager().removeSessionManagerListener(mCastSessionManagerListener, CastSession.class);

        MediaRouter.RouteInfo castSDKRoute = (MediaRouter.RouteInfo) getServiceDescription().getDevice();

        boolean isRouteSelected = castSDKRoute.isSelected();

        if (isRouteSelected) {
            mRouter.unselect(MediaRouter.UNSELECT_REASON_DISCONNECTED);
        }

        // Runs even when no route was selected, so the session is dropped and a disconnect is
        // reported in every case.
        onApplicationDisconnected();
    }

    /**
     * Image display is not offered, and both overloads answer with a not supported error.
     */
    @Override
    public void displayImage(com.connectsdk.core.MediaInfo mediaInfo, MediaPlayer.LaunchListener listener) {
        Util.postError(listener, ServiceCommandError.notSupported());
    }

    @Override
    public void displayImage(String url, String mimeType, String title, String description, String iconData,
                             MediaPlayer.LaunchListener listener) {
        Util.postError(listener, ServiceCommandError.notSupported());
    }

    @Override
    public void fastForward(ResponseListener<Object> listener) {
        Util.postError(listener, ServiceCommandError.notSupported());
    }

    /**
     * Reports success whenever a client exists, passing on whatever duration the client holds;
     * only a missing session or client gives an error.
     */
    @Override
    public void getDuration(final DurationListener listener) {
        Long duration = null;

        if (mCastSession != null) {
            RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();

            if (remoteMediaClient != null) {
                duration = remoteMediaClient.getStreamDuration();

                Util.postSuccess(listener, duration);

                return;
            }
        }

        Util.postError(listener, new ServiceCommandError(0, "There is no media currently available", null));
    }

    @Override
    public MediaControl getMediaControl() {
        return this;
    }

    @Override
    public CapabilityPriorityLevel getMediaControlCapabilityLevel() {
        return CapabilityPriorityLevel.HIGH;
    }

    /**
     * Copies the client's current media into the SDK's MediaInfo. The URL and type come from the
     * content id and content type, and the title and description from the metadata keys that
     * playMedia writes.
     */
    @Override
    public void getMediaInfo(final MediaInfoListener listener) {
        if (mCastSession == null) {
            Util.postError(listener, new ServiceCommandError(0, "There is no media currently available", null));
            return;
        }
        RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
        if (remoteMediaClient == null) {
            Util.postError(listener, new ServiceCommandError(0, "There is no media currently available", null));
            return;
        }

        // Checked separately so that a connected client with no loaded media gives its own error
        // message.
        if (remoteMediaClient.getMediaInfo() == null) {
            Util.postError(listener, new ServiceCommandError(0, "Media Info is null", null));
            return;
        }

        String contentId = remoteMediaClient.getMediaInfo().getContentId();
        String contentType = remoteMediaClient.getMediaInfo().getContentType();

        String title = null;
        String description = null;
        List<ImageInfo> images = null;

        MediaMetadata mMediaMetadata = remoteMediaClient.getMediaInfo().getMetadata();

        if (mMediaMetadata != null) {
            title = mMediaMetadata.getString(MediaMetadata.KEY_TITLE);
            description = mMediaMetadata.getString(MediaMetadata.KEY_SUBTITLE);

            // Only the first image is kept: three images give a one-element list, and no images
            // leave images null instead of an empty list.
            if (mMediaMetadata.getImages() != null && mMediaMetadata.getImages().size() > 0) {
                String iconURL = mMediaMetadata.getImages().get(0).getUrl().toString();

                images = new ArrayList<>();
                images.add(new ImageInfo(iconURL));
            }
        }

        com.connectsdk.core.MediaInfo mediaInfo = new com.connectsdk.core.MediaInfo(contentId, contentType, title, description, images);

        Util.postSuccess(listener, mediaInfo);
    }

    @Override
    public MediaPlayer getMediaPlayer() {
        return this;
    }

    @Override
    public CapabilityPriorityLevel getMediaPlayerCapabilityLevel() {
        return CapabilityPriorityLevel.HIGH;
    }

    /**
     * Returns the cached value without contacting the device; before any volume callback this is
     * false, and getVolume likewise returns 0.
     */
    @Override
    public void getMute(final MuteListener listener) {
        Util.postSuccess(listener, mute);
    }

    /**
     * Unlike getPosition and getDuration, this also requires a media status, since the player
     * state is read from it.
     */
    @Override
    public void getPlayState(final PlayStateListener listener) {
        if (mCastSession != null) {
            RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
            if (remoteMediaClient != null && remoteMediaClient.getMediaStatus() != null) {
                Util.postSuccess(listener, MediaControl.PlayStateStatus.convertPlayerStateToPlayStateStatus(remoteMediaClient.getMediaStatus
                        ().getPlayerState()));
                return;
            }
        }

        Util.postError(listener, new ServiceCommandError(0, "There is no media currently available", null));
    }

    /**
     * The position is the client's local estimate of the stream position in milliseconds, so no
     * request goes to the device.
     */
    @Override
    public void getPosition(final PositionListener listener) {

        if (mCastSession != null) {
            RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();

            if (remoteMediaClient != null) {
                long position = remoteMediaClient.getApproximateStreamPosition();

                Util.postSuccess(listener, position);

                return;
            }
        }

        Util.postError(listener, new ServiceCommandError(0, "There is no media currently available", null));
    }

    /**
     * All four interfaces implemented here report HIGH, and any other capability class is left to
     * DeviceService.
     */
    @Override
    public CapabilityMethods.CapabilityPriorityLevel getPriorityLevel(Class<? extends CapabilityMethods> clazz) {
        if (clazz.equals(MediaPlayer.class)) {
            return getMediaPlayerCapabilityLevel();
        }

        if (clazz.equals(MediaControl.class)) {
            return getMediaControlCapabilityLevel();
        }

        if (clazz.equals(VolumeControl.class)) {
            return getVolumeControlCapabilityLevel();
        }

        if (clazz.equals(WebAppLauncher.class)) {
            return getWebAppLauncherCapabilityLevel();
        }

        return super.getPriorityLevel(clazz);
    }

    @Override
    public String getServiceName() {
        return "Chromecast";
    }

    @Override
    public void getVolume(final VolumeListener listener) {
        Util.postSuccess(listener, volume);
    }

    @Override
    public VolumeControl getVolumeControl() {
        return this;
    }

    @Override
    public com.connectsdk.service.capability.CapabilityMethods.CapabilityPriorityLevel getVolumeControlCapabilityLevel() {
        return com.connectsdk.service.capability.CapabilityMethods.CapabilityPriorityLevel.HIGH;
    }

    @Override
    public WebAppLauncher getWebAppLauncher() {
        return this;
    }

    @Override
    public CapabilityPriorityLevel getWebAppLauncherCapabilityLevel() {
        return CapabilityPriorityLevel.HIGH;
    }

    @Override
    public boolean isConnectable() {
        return true;
    }

    /**
     * Returns the connected field that setConnected last wrote.
     */
    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void isWebAppPinned(String webAppId, WebAppSession.WebAppPinStatusListener listener) {
        Util.postError(listener, ServiceCommandError.notSupported());
    }

    @Override
    public void joinWebApp(com.connectsdk.service.sessions.LaunchSession launchSession, WebAppSession.LaunchListener listener) {

    }

    @Override
    public void joinWebApp(String webAppId, WebAppSession.LaunchListener listener) {

    }

    @Override
    public void launchWebApp(String webAppId, WebAppSession.LaunchListener listener) {
        launchWebApp(webAppId, true, listener);
    }

    @Override
    public void launchWebApp(String s, JSONObject jsonObject, WebAppSession.LaunchListener launchListener) {
        Util.postError(launchListener, ServiceCommandError.notSupported());
    }

    @Override
    public void launchWebApp(String s, JSONObject jsonObject, boolean b, WebAppSession.LaunchListener launchListener) {
        Util.postError(launchListener, ServiceCommandError.notSupported());
    }

    @Override
    public void launchWebApp(String webAppId, boolean relaunchIfRunning, final WebAppSession.LaunchListener listener) {
    }

    @Override
    public void next(ResponseListener<Object> listener) {
        Util.postError(listener, ServiceCommandError.notSupported());
    }

    /**
     * Pauses only while the client reports playing, so pausing a paused or buffering stream gives
     * "Unable to pause". Success is posted as soon as the request is sent, before the result is
     * known.
     */
    @Override
    public void pause(ResponseListener<Object> listener) {
        if (mCastSession != null) {
            RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
            if (remoteMediaClient != null) {
                if (remoteMediaClient.isPlaying()) {
                    remoteMediaClient.pause();
                    Util.postSuccess(listener, null);
                    return;
                }
            }
        }

        Util.postError(listener, new ServiceCommandError(0, "Unable to pause", null));
    }

    @Override
    public void pinWebApp(String webAppId, ResponseListener<Object> listener) {
        Util.postError(listener, ServiceCommandError.notSupported());
    }

    /**
     * Resumes only a paused stream, so an idle or stopped player gives an error; success is posted
     * without waiting for the result.
     */
    @Override
    public void play(ResponseListener<Object> listener) {
        if (mCastSession != null) {
            RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();

            if (remoteMediaClient != null) {
                if (remoteMediaClient.isPaused()) {
                    remoteMediaClient.play();
                    Util.postSuccess(listener, null);
                    return;
                }
            }
        }

        Util.postError(listener, new ServiceCommandError(0, "Unable to play", null));
    }

    /**
     * A null info turns every field into null, and these nulls pass straight into the private
     * playMedia. Only the first image's URL is used as the icon.
     */
    @Override
    public void playMedia(com.connectsdk.core.MediaInfo info, boolean shouldLoop, MediaPlayer.LaunchListener listener) {
        String mediaUrl = null;
        SubtitleInfo subtitleInfo = null;
        String mimeType = null;
        String title = null;
        String description = null;
        String iconURL = null;
        if (info != null) {
            mediaUrl = info.getUrl();
            subtitleInfo = info.getSubtitleInfo();
            mimeType = info.getMimeType();
            title = info.getTitle();
            description = info.getDescription();
            if (info.getImages() != null && info.getImages().size() > 0) {
                iconURL = ((ImageInfo) info.getImages().get(0)).getUrl();
            }
        }
        playMedia(mediaUrl, subtitleInfo, mimeType, title, description, iconURL, listener);
    }

    /**
     * Sends no subtitle track, and iconData is passed on unchanged as the icon URL.
     */
    @Override
    public void playMedia(String url, String mimeType, String title, String description, String iconData,
                          boolean shouldLoop, MediaPlayer.LaunchListener listener) {
        playMedia(url, null, mimeType, title, description, iconData, listener);
    }

    @Override
    public void previous(ResponseListener<Object> listener) {
        Util.postError(listener, ServiceCommandError.notSupported());
    }

    @Override
    public void rewind(ResponseListener<Object> listener) {
        Util.postError(listener, ServiceCommandError.notSupported());
    }

    /**
     * Unlike play and pause, this waits for the seek result and reports the Cast status on
     * failure; the position is handed to the client as given.
     */
    @Override
    public void seek(long position, final ResponseListener<Object> listener) {
        if (mCastSession != null) {
            RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();

            if (remoteMediaClient != null) {
                remoteMediaClient.seek(position).setResultCallback(
                        mediaChannelResult -> {
                            Status resultStatus = mediaChannelResult.getStatus();
                            if (resultStatus.isSuccess()) {
                                Util.postSuccess(listener, null);
                            } else {
                                Util.postError(listener, new ServiceCommandError(resultStatus.getStatusCode(), resultStatus.getStatusMessage(), resultStatus));
                            }
                        }
                );

                return;
            }
        }

        Util.postError(listener, new ServiceCommandError(0, "Unable to seek", null));
    }

    /**
     * Success means only that the request was sent. The cached mute field changes only when
     * onVolumeChanged fires, and an exception is logged and turned into an error.
     */
    @Override
    public void setMute(boolean isMute, ResponseListener<Object> listener) {
        if (mCastSession != null) {
            try {
                mCastSession.setMute(isMute);
                Util.postSuccess(listener, null);
                return;
            } catch (Exception e) {
                AppLogger.logError(e, e.getMessage());
            }
        }

        Util.postError(listener, new ServiceCommandError(0, "setting mute status failed", null));
    }

    /**
     * The value is passed on without clamping, unlike volumeUp and volumeDown, and the cache is
     * updated only by onVolumeChanged.
     */
    @Override
    public void setVolume(float volume, ResponseListener<Object> listener) {
        if (mCastSession != null) {
            try {
                mCastSession.setVolume(volume);
                Util.postSuccess(listener, null);
                return;
            } catch (Exception e) {
                AppLogger.logError(e, e.getMessage());
            }
        }

        Util.postError(listener, new ServiceCommandError(0, "setting volume level failed", null));
    }

    /**
     * Success is posted without waiting for the stop result, and the media client callback stays
     * registered, unlike in closeMedia.
     */
    @Override
    public void stop(ResponseListener<Object> listener) {
        if (mCastSession != null) {
            RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
            if (remoteMediaClient != null) {
                remoteMediaClient.stop();
                Util.postSuccess(listener, null);
                return;
            }
        }
        Util.postError(listener, new ServiceCommandError(0, "Unable to stop", null));
    }

    @Override
    public ServiceSubscription<WebAppSession.WebAppPinStatusListener> subscribeIsWebAppPinned(String s, WebAppSession.WebAppPinStatusListener webAppPinStatusListener) {
        return null;
    }

    /**
     * Creates a subscription whose target "info" onMetadataUpdated matches; it delivers only after
     * playMedia has registered the media client callback.
     */
    @Override
    public ServiceSubscription<MediaInfoListener> subscribeMediaInfo(MediaInfoListener listener) {
        URLServiceSubscription<MediaInfoListener> request = new URLServiceSubscription<>(this,
                "info", null, null);
        request.addListener(listener);
        subscriptions.add(request);

        return request;
    }

    /**
     * Mute and volume subscriptions deliver only after playMedia has added the cast listener to
     * the session.
     */
    @Override
    public ServiceSubscription<MuteListener> subscribeMute(MuteListener listener) {
        URLServiceSubscription<MuteListener> request = new URLServiceSubscription<>(this,
                CAST_SERVICE_MUTE_SUBSCRIPTION_NAME, null, null);
        request.addListener(listener);
        subscriptions.add(request);

        return request;
    }

    /**
     * The "PlayState" target is the name that onStatusUpdated matches, without regard to case.
     */
    @Override
    public ServiceSubscription<PlayStateListener> subscribePlayState(PlayStateListener listener) {
        URLServiceSubscription<PlayStateListener> request = new URLServiceSubscription<>(this,
                "PlayState", null, null);
        request.addListener(listener);
        subscriptions.add(request);

        return request;
    }

    @Override
    public ServiceSubscription<com.connectsdk.service.capability.VolumeControl.VolumeListener> subscribeVolume(VolumeListener listener) {
        URLServiceSubscription<VolumeListener> request = new URLServiceSubscription<>(this,
                CAST_SERVICE_VOLUME_SUBSCRIPTION_NAME, null, null);
        request.addListener(listener);
        subscriptions.add(request);

        return request;
    }

    @Override
    public void unPinWebApp(String webAppId, ResponseListener<Object> listener) {
        Util.postError(listener, ServiceCommandError.notSupported());
    }

    /**
     * The caller must pass back the object a subscribe method returned; removing it stops updates
     * to every listener attached to that subscription.
     */
    @Override
    public void unsubscribe(ServiceSubscription<?> subscription) {
        subscriptions.remove(subscription);
    }

    /**
     * Builds the capability list handed to setCapabilities from the full MediaPlayer and
     * VolumeControl sets plus WebVTT subtitles, with media control and web app entries added one
     * at a time.
     */
    @Override
    protected void updateCapabilities() {
        List<String> capabilities = new ArrayList<>();

        Collections.addAll(capabilities, MediaPlayer.Capabilities);
        capabilities.add(MediaPlayer.Subtitle_WebVTT);

        Collections.addAll(capabilities, VolumeControl.Capabilities);

        capabilities.add(MediaControl.Play);
        capabilities.add(MediaControl.Pause);
        capabilities.add(MediaControl.Stop);
        capabilities.add(MediaControl.Duration);
        capabilities.add(MediaControl.Seek);
        capabilities.add(MediaControl.Position);
        capabilities.add(MediaControl.PlayState);
        capabilities.add(MediaControl.PlayState_Subscribe);

        capabilities.add(WebAppLauncher.Launch);
        capabilities.add(WebAppLauncher.Message_Send);
        capabilities.add(WebAppLauncher.Message_Receive);
        capabilities.add(WebAppLauncher.Message_Send_JSON);
        capabilities.add(WebAppLauncher.Message_Receive_JSON);
        capabilities.add(WebAppLauncher.Connect);
        capabilities.add(WebAppLauncher.Disconnect);
        capabilities.add(WebAppLauncher.Join);
        capabilities.add(WebAppLauncher.Close);

        setCapabilities(capabilities);
    }

    /**
     * Reads the live volume, lowers it by 0.01 and clamps it at 0. For example, 0.5 becomes 0.49,
     * and 0.005 becomes -0.005 and is then set to 0.
     */
    @Override
    public void volumeDown(ResponseListener<Object> listener) {
        if (mCastSession != null) {
            try {
                // Refreshes the cache from the session so that the step starts from the device's
                // real level rather than a stale value.
                volume = (float) mCastSession.getVolume();
                if (volume > 0) {
                    volume -= .01;

                    if (volume < 0) {
                        volume = 0;
                    }

                    mCastSession.setVolume(volume);
                    Util.postSuccess(listener, null);
                }

                return;
            } catch (Exception e) {
                AppLogger.logError(e, e.getMessage());
            }
        }

        Util.postError(listener, new ServiceCommandError(0, "setting volume level failed", null));
    }

    /**
     * Mirrors volumeDown in the other direction: 0.5 becomes 0.51, and 0.995 becomes 1.005 and is
     * clamped to 1 before it is sent.
     */
    @Override
    public void volumeUp(ResponseListener<Object> listener) {
        if (mCastSession != null) {
            try {
                volume = (float) mCastSession.getVolume();
                if (volume < 1) {
                    volume += .01;

                    if (volume > 1) {
                        volume = 1;
                    }

                    mCastSession.setVolume(volume);
                    Util.postSuccess(listener, null);
                }

                return;
            } catch (Exception e) {
                AppLogger.logError(e, e.getMessage());
            }
        }

        Util.postError(listener, new ServiceCommandError(0, "setting volume level failed", null));
    }
}
