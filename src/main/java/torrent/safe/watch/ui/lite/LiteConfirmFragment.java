/*
 * Shows a confirmation screen for the link passed in the OUTER_URI argument. onCreateView resolves
 * that link into a MediaInfo2, and refreshData then loads the intro config, which sets the preview
 * threshold and the interstitial, and starts a MetadataFetcher. Fetch results update the shared
 * mediaInfo and emit on refreshSubject, which redraws the idle state: title, URL field, backdrop,
 * orientation lock and, for stream URLs, an ExoPlayer preview. Tapping the button, or stopping the
 * preview in a resumed fragment, puts the serialized mediaInfo into an instant-app install prompt.
 * An interstitial is shown when that prompt fails or is cancelled, and on pause when no preview is
 * playing and no prompt is open.
 */
package torrent.safe.watch.ui.lite;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.instantapps.InstantApps;

import java.util.HashMap;

import torrent.safe.watch.R;
import torrent.safe.watch.FetchCallbacks;
import torrent.safe.watch.MetadataFetcher;
import torrent.safe.watch.UrlUtils;
import torrent.safe.watch.data.DataSource;
import torrent.safe.watch.data.MediaInfo2;
import torrent.safe.watch.data.RemoteDataSource;
import torrent.safe.watch.data.SourceProvider;
import torrent.safe.watch.data.adapter.AdConfig;
import torrent.safe.watch.data.adapter.IntroConfig;
import torrent.safe.watch.data.info.Observer;
import torrent.safe.watch.data.api.DataHelper;
import torrent.safe.watch.event.EventLogger;
import torrent.safe.watch.segment.SegmentFetcher;
import torrent.safe.watch.ui.helper.OrientationUtils;
import torrent.safe.watch.ui.helper.ViewTints;
import torrent.safe.watch.ui.widget.RoundedProgressView;
import torrent.safe.watch.util.LinkUtils;
import torrent.safe.watch.util.ParcelUtils;
import torrent.safe.watch.util.TextHelper;

public class LiteConfirmFragment extends Fragment {
    private static final Handler mainHandler = new Handler();
    @BindView(R.id.iv_movie_backdrop)
    ImageView backdropImage;
    @BindView(R.id.btn_download)
    ImageView downloadBtn;
    @BindView(R.id.tv_download_link_title)
    TextView downloadLinkTitle;
    @BindView(R.id.tv_download_title)
    TextView downloadTitle;
    @BindView(R.id.tv_download_url)
    EditText downloadUrl;
    @BindView(R.id.player_view)
    PlayerView playerView;
    @BindView(R.id.roundedProgress)
    RoundedProgressView progressView;
    /**
     * True while an install prompt counts as open, so onPause shows no interstitial. A failed or
     * cancelled prompt clears it.
     */
    private boolean browserLaunched;
    private Context context;
    private DataSource repository;
    /**
     * Makes scheduleProgressCheck start the position poll once per playback run;
     * checkPlaybackTimeout clears it when the threshold is reached.
     */
    private boolean playbackStarted;
    private SimpleExoPlayer player;
    private Handler handler;
    private ViewGroup rootView;
    private Unbinder unbinder;
    /**
     * Poster image inside the player view, found in onCreateView. It is loaded with the backdrop
     * and hidden when the playing state first changes.
     */
    private ImageView posterView;
    /**
     * Each onNext here re-runs onRefresh once metadata or a resolved link arrives. It is
     * subscribed only from refreshData, and each call to refreshData adds one more subscriber.
     * The view's subscriber is disposed with the view.
     */
    private final io.reactivex.subjects.Subject<Boolean> refreshSubject = io.reactivex.subjects.PublishSubject.create();
    /**
     * Holds only the subscription from the latest refreshData call; that one is disposed in
     * onDestroyView.
     */
    private io.reactivex.disposables.Disposable refreshSubscription;
    /**
     * Replaced as a whole by onInfoLoaded, then changed in place by applyDownloadInfo,
     * onLinkFound, onLinkResolved and buildInstantInfoBundle.
     */
    private MediaInfo2 mediaInfo = new MediaInfo2();
    private MetadataFetcher metadataFetcher;
    /**
     * Player position in milliseconds at which the preview stops. onCreateView sets 10000, and a
     * nonzero pausePlayer in the intro config overrides it.
     */
    private long positionThreshold;
    private Player.EventListener playerListener = new Player.EventListener() {
        @Override
        public void onPlayerError(ExoPlaybackException error) {
            playerView.setVisibility(View.GONE);
        }

        @Override
        public void onIsPlayingChanged(boolean playWhenReady) {
            // Called for both play and stop changes, so the poster goes as soon as playback state
            // changes.
            hidePoster();
            if (!playWhenReady) {
                // Buffering and leaving the screen stop playing too, but open nothing.
                if (player.getPlayWhenReady() || !isResumed()) return;
                // checkPlaybackTimeout also reaches this branch: with threshold 10000, a pause at
                // 10200 ms opens the prompt and seeks to 0, so the preview restarts from the
                // beginning.
                launchDownload();
                long position = player.getCurrentPosition();
                if (position >= positionThreshold) {
                    player.seekTo(0L);
                }
            } else {
                // Only the first change to playing in a run starts the once-a-second position
                // check.
                if (!playbackStarted) {
                    playbackStarted = true;
                    scheduleProgressCheck();
                }
                playerView.hideController();
            }
        }
    };

    public LiteConfirmFragment() {
    }

    /**
     * When the link is empty, the bundled background for the current orientation is loaded
     * instead. The memory cache is skipped, and the image cross-fades in.
     */
    private RequestBuilder<Drawable> loadImage(String link, boolean isPortrait) {
        return Glide.with(this)
                .load(TextUtils.isEmpty(link) ? isPortrait ? R.drawable.ic_conf_bg_port : R.drawable.ic_conf_bg_land : link)
                .centerCrop()
                .skipMemoryCache(true)
                .transition(DrawableTransitionOptions.withCrossFade());
    }

    /**
     * Writes both settings keys as off through DataHelper each time the view is created.
     */
    private void applyVpnOff() {
        HashMap<String, String> map = new HashMap<>();
        map.put("vpn", "off");
        map.put("defaultVpn", "off");
        DataHelper.applySettings(map);
    }

    /**
     * Subscriber for refreshSubject: it re-enables the button that showLoading disabled, then
     * redraws the idle state from the current mediaInfo.
     */
    private void onRefresh(Boolean ignored) {
        enableDownloadButton();
        showIdleState();
    }

    /**
     * Callback from SegmentFetcher. If the lookup succeeded, its name is used. Otherwise the URI's
     * last path segment is kept when LinkUtils.getExtension finds an extension in it, and
     * LinkUtils.getFileName supplies a name when it does not.
     */
    private void onLinkResolved(String name, Boolean loaded) {
        if (loaded) mediaInfo.setFileName(name);
        else
            mediaInfo.setFileName(!TextUtils.isEmpty(LinkUtils.getExtension(mediaInfo.getUri().getLastPathSegment())) ? mediaInfo.getUri().getLastPathSegment() : LinkUtils.getFileName(mediaInfo.getUri()));
        // Posting to the handler made in onCreateView moves the refresh onto the main thread.
        handler.post(this::onInfoPosted);
    }

    /**
     * Callback from MetadataFetcher. The title and backdrop are filled only while they are still
     * empty, so values from the first resolve win. A non-empty url replaces the URI, marks it
     * resolved and starts a file-name lookup that ends in onLinkResolved.
     */
    private void applyDownloadInfo(String filename, String games, String url) {
        if (TextUtils.isEmpty(mediaInfo.getTitle()) && !TextUtils.isEmpty(filename)) {
            mediaInfo.setTitle(filename);
        }
        if (TextUtils.isEmpty(mediaInfo.getBackdropUrl()) && !TextUtils.isEmpty(games)) {
            mediaInfo.setBackdropUrl(games);
        }
        if (!TextUtils.isEmpty(url)) {
            mediaInfo.setUri(Uri.parse(url));
            mediaInfo.setResolvedLink(torrent.safe.watch.data.info.LinkUtils.normalize(url));
            mediaInfo.setResolved(true);
            mediaInfo.setUrlUpdated(true);
            SegmentFetcher.resolveFileName(SourceProvider.getInstance(), url, this::onLinkResolved);
        }
    }

    /**
     * Tracked links are flagged and logged before the result replaces mediaInfo; refreshData then
     * starts the config and metadata loads.
     */
    private void onInfoLoaded(String videoUri, MediaInfo2 infoLoadResult) {
        if (DataHelper.isTrackedLink(videoUri)) {
            infoLoadResult.setTracked(true);
            EventLogger.logTrackedLink(getContext());
        }
        mediaInfo = infoLoadResult;
        refreshData();
    }

    /**
     * Null views are skipped; if a load fails, the bundled background for the same orientation is
     * shown.
     */
    private void loadImageInto(String source, boolean isPortrait, ImageView... posterView) {
        for (ImageView imageView : posterView) {
            if (imageView != null) {
                loadImage(source, isPortrait)
                        .error(loadImage(null, isPortrait))
                        .into(imageView);
            }
        }
    }

    private void showTitle(MediaInfo2 mediaInfo2) {
        if (!TextUtils.isEmpty(mediaInfo2.getTitle())) {
            showDownloadTitle(mediaInfo2.getTitle());
        }
    }

    private void applyOrientation(boolean isPortrait) {
        layoutTitle(isPortrait);
        layoutLinkTitle(isPortrait);
        layoutUrlField(isPortrait);
    }

    /**
     * Rechecks the position every second until checkPlaybackTimeout ends the run.
     */
    private void scheduleProgressCheck() {
        if (!playbackStarted) return;
        handler.postDelayed(this::checkPlaybackTimeout, 1000L);
    }

    /**
     * Returns an empty string when the arguments or the key are missing, so Uri.parse always gets
     * a non-null string.
     */
    private String getOuterUri() {
        return getArguments() != null ? getArguments().getString("OUTER_URI", "") : "";
    }

    /**
     * Builds a VIEW intent for the landing link that carries the serialized media info. The
     * install prompt appears only when running as an instant app; otherwise nothing is launched.
     * Request code 7 is the one onActivityResult checks.
     */
    private void launchDownload() {
        Context ctx = getContext();
        boolean isAvailable = InstantApps.getPackageManagerCompat(ctx).isInstantApp();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://lite-app.example/open"));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.putExtras(buildInstantInfoBundle());
        if (isAvailable) try {
            // Set before the prompt appears, so the pause it causes does not show an interstitial.
            browserLaunched = true;
            InstantApps.showInstallPrompt(getActivity(), intent, 7, null);
            EventLogger.logInstallPromptShown(ctx);
        } catch (Exception e) {
            // If the prompt throws, the flag is reset and an interstitial is shown in its place.
            browserLaunched = false;
            EventLogger.logInstallPromptFailed(ctx);
            InterstitialHelper.showInterstitial(getActivity());
        }
    }

    /**
     * First stores the fetcher's latest link on the shared mediaInfo. The fields then go into a
     * new MediaInfo2 through copyFrom, and only that new object gets the typed URI. The bundle
     * stays empty when the URI string is empty.
     */
    private Bundle buildInstantInfoBundle() {
        if (metadataFetcher != null) {
            mediaInfo.setResolvedLink(metadataFetcher.getLink());
        }
        MediaInfo2 mediaInfo = new MediaInfo2().copyFrom(this.mediaInfo);
        // The field is focusable only when setUrlText saw an empty URL, so focusable means the
        // user typed the link.
        if (downloadUrl.isFocusable()) {
            mediaInfo.setUri(Uri.parse(getUrlText()));
        }
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(mediaInfo.getUri().toString())) {
            bundle.putByteArray("INSTANT_INFO", ParcelUtils.serialize(mediaInfo));
        }
        return bundle;
    }

    private String getUrlText() {
        return downloadUrl.getText().toString();
    }

    /**
     * Redraws the backdrop, title and URL after a rotation, once the views have taken their new
     * size.
     */
    private void refreshUi() {
        loadBackdrops(toHttps(mediaInfo.getBackdropUrl()));
        showTitle(mediaInfo);
        String url = mediaInfo.getUri().toString();
        boolean isEmpty = TextUtils.isEmpty(url);
        updateUrlField(url, isEmpty);
    }

    /**
     * At or past the threshold, the preview is paused and the run ends, which triggers the
     * listener's stop branch. Otherwise, for example at 3500 ms with threshold 10000, another
     * check runs a second later.
     */
    private void checkPlaybackTimeout() {
        long position = player.getCurrentPosition();
        if (position >= positionThreshold) {
            player.setPlayWhenReady(false);
            playbackStarted = false;
        } else {
            scheduleProgressCheck();
        }
    }

    private void onUrlLoaded() {
        // Runs on the main handler, and PublishSubject delivers to its subscribers on the emitting
        // thread, so onRefresh touches views on the main thread.
        refreshSubject.onNext(true);
    }

    private void onInfoPosted() {
        refreshSubject.onNext(true);
    }

    /**
     * Starts the background and foreground tint transitions (200 and 160 ms) and fades the button
     * in over 240 ms. The null check covers a delayed call that runs after the views were unbound.
     */
    private void animateButtonReveal() {
        final ImageView anchorView = downloadBtn;
        if (anchorView == null) {
            return;
        }
        ImageView filler = ViewTints.tintView(anchorView, true, R.color.confirm_btn_bg_color);
        TransitionDrawable background = (TransitionDrawable) filler.getBackground();
        ViewTints.startTransitionPosted(anchorView, 200, background);

        ImageView foreground = ViewTints.tintView(anchorView, false, R.color.confirm_btn_fg_color);
        ViewTints.startTransitionPosted(anchorView, 160, (TransitionDrawable) foreground.getDrawable());

        downloadBtn.animate().alpha(1f).setDuration(240L);
    }

    private void loadBackdrop() {
        loadBackdrops(toHttps(mediaInfo.getBackdropUrl()));
    }

    private String toHttps(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("http:") ? url.replace("http:", "https:") : url;
    }

    private void loadInfo() {
        final String uri = getOuterUri();
        // The original string is passed along so onInfoLoaded can check it for tracking.
        torrent.safe.watch.data.info.LinkUtils.resolve(Uri.parse(uri), repository, info -> onInfoLoaded(uri, info));
        downloadUrl.setOnClickListener(this::copyUrlToClipboard);
    }

    private void updateUrlField(String url, boolean isEmpty) {
        // The copy icon shows only for a non-empty URL. The text is set in a post because fitting
        // it needs the measured width.
        downloadUrl.setCompoundDrawablesWithIntrinsicBounds(0, 0, isEmpty ? 0 : R.drawable.ic_copy, 0);
        downloadUrl.post(() -> setUrlText(url, isEmpty));
    }

    private void layoutTitle(boolean isPortrait) {
        FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) downloadTitle.getLayoutParams();
        Resources res = getResources();
        // -1 is MATCH_PARENT, so in portrait the title spans the full width.
        titleParams.width = isPortrait ? -1 : (int) res.getDimension(R.dimen.confirmation_title_width_land);
        titleParams.bottomMargin = (int) res.getDimension(isPortrait ? R.dimen.confirmation_title_bottom_margin_port : R.dimen.confirmation_title_bottom_margin_land);
        downloadTitle.setLayoutParams(titleParams);
    }

    private void copyUrlToClipboard(View v) {
        // A focusable field means the URL was empty and is being edited, so clicks are left to
        // editing and nothing is copied.
        final boolean isEt = !v.isFocusable();
        if (!isEt) return;
        final ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        final ClipData url = ClipData.newPlainText("download url", mediaInfo.getUri().toString());
        clipboard.setPrimaryClip(url);
        Toast.makeText(v.getContext(), R.string.clipboard_cp, Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts a fetcher on the root view for the current URI and metadata key, using the loaded
     * parameter. Results go to applyDownloadInfo and onLinkFound; the code, message and progress
     * callbacks are only logged.
     */
    private void startMetadataFetch(String updatedTitle) {
        metadataFetcher = MetadataFetcher.create(
                rootView,
                mediaInfo.getUri().toString(),
                this::applyDownloadInfo,
                this::onLinkFound,
                mediaInfo.getMetadataKey(),
                updatedTitle,
                15000L,
                4,
                new FetchCallbacks() {
                    @Override
                    public void onCode(int code) {
                        EventLogger.logFetchCode(context, code);
                    }

                    @Override
                    public void onMessage(String message) {
                        EventLogger.logFetchMessage(context, message);
                    }

                    @Override
                    public void onProgress(String stage, int attempt, int total) {
                        EventLogger.logFetchProgress(context, stage, attempt, total);
                    }
                },
                ""
        );
        // The fetcher is kept so buildInstantInfoBundle can read its link and onDestroy can cancel
        // it.
        metadataFetcher.start();
    }

    private void setUrlText(String text, boolean isEmpty) {
        // Before layout the width is 0, so the call reposts through updateUrlField until the field
        // is measured.
        if (downloadUrl.getWidth() > 0) {
            CharSequence finalText = text;
            // the default landing link is shown as an empty field
            if ("https://lite-app.example/open".equals(text)) {
                finalText = "";
            } else if (!isEmpty) {
                // A non-empty URL is shortened to fit the field's width.
                finalText = TextHelper.fitUrl(downloadUrl, text);
            }
            downloadUrl.setText(finalText);
            // The field becomes editable only when the URL is empty; copyUrlToClipboard and
            // buildInstantInfoBundle depend on this.
            downloadUrl.setFocusable(isEmpty);
        } else {
            updateUrlField(text, isEmpty);
        }
    }

    private void showDownloadTitle(String downloadTitle1) {
        downloadTitle.setVisibility(View.VISIBLE);
        downloadTitle.post(() -> setTitleText(downloadTitle1));
    }

    /**
     * Runs two independent paths. With a repository, the intro config sets the threshold and the
     * interstitial. With a metadata key, the loading state shows, onRefresh is subscribed and the
     * loaded parameter starts the fetch. Without a metadata key or a repository, the screen goes
     * straight to the idle state.
     */
    private void refreshData() {
        if (repository != null) {
            repository.loadIntroConfig(mediaInfo.getConfigId(), mediaInfo.getConfigType())
                    .subscribe(new Observer() {
                        public void onConfigLoaded(IntroConfig result) {
                            if (result != null) {
                                // A pausePlayer of 0 keeps the current threshold, so the 10000 ms
                                // default stays.
                                if (result.getPausePlayer() != 0L) {
                                    positionThreshold = result.getPausePlayer();
                                }
                                AdConfig playerAd = result.getPlayerAd();
                                if (playerAd != null) {
                                    InterstitialHelper.loadInterstitial(context, playerAd.getUnitId(), playerAd.getEnabled());
                                }
                            }
                            super.onNext(result);
                        }

                        @Override
                        public void onNext(Object value) {
                            onConfigLoaded((IntroConfig) value);
                        }
                    });
        }
        // Once set, playable stays true; otherwise a stream URL sets it.
        mediaInfo.setPlayable(mediaInfo.isPlayable() || UrlUtils.isStreamUrl(mediaInfo.getUri().toString()));
        if (!TextUtils.isEmpty(mediaInfo.getMetadataKey()) && repository != null) {
            showTitle(mediaInfo);
            String url = mediaInfo.getUri().toString();
            boolean isEmpty = TextUtils.isEmpty(url);
            updateUrlField(url, isEmpty);

            downloadBtn.setImageResource(mediaInfo.isPlayable() ? R.drawable.ic_play_foreground : R.drawable.ic_download_foreground);
            // An empty URL locks portrait, a playable link locks landscape, and any other link
            // leaves the orientation unlocked.
            if (isEmpty) {
                OrientationUtils.lockPortrait(getActivity());
            } else if (mediaInfo.isPlayable()) {
                OrientationUtils.lockLandscape(getActivity());
            }
            loadBackdrops(toHttps(mediaInfo.getBackdropUrl()));
            showLoading();
            // Subscribed before the fetch starts; PublishSubject does not replay earlier values,
            // so a result emitted before this line would be lost.
            refreshSubscription = refreshSubject.subscribe(this::onRefresh);
            repository.loadParam("").subscribe(new Observer() {
                public void onPathLoaded(String path) {
                    startMetadataFetch(path);
                    super.onNext(path);
                }

                @Override
                public void onNext(Object value) {
                    onPathLoaded((String) value);
                }
            });
        } else showIdleState();
    }

    private void loadBackdrops(String backdrop) {
        loadImageInto(backdrop, OrientationUtils.isPortrait(getActivity()), backdropImage, posterView);
    }

    private void setTitleText(String downloadTitle1) {
        if (downloadTitle.getWidth() > 0) {
            CharSequence result = TextHelper.fitText(downloadTitle, downloadTitle1, false);
            downloadTitle.setText(result);
        } else {
            showDownloadTitle(downloadTitle1);
        }
    }

    private void enableDownloadButton() {
        downloadBtn.setEnabled(true);
        progressView.setVisibility(View.GONE);
    }

    private void onLinkFound(String result) {
        // The refresh is posted to the main handler instead of running on the fetcher's calling
        // thread.
        mediaInfo.setResolved(true);
        mediaInfo.setResolvedLink(result);
        handler.post(this::onUrlLoaded);
    }

    /**
     * Needs a context and a bound player view. Stream URLs get an HLS source and all others a
     * progressive source, both over HTTP with the app's user agent. Playback starts at once, with
     * the controls hidden and the shared listener attached.
     */
    private void startPlayer(String videoUri) {
        if (context == null || playerView == null) {
            return;
        }
        playerView.setVisibility(View.VISIBLE);
        // A new player is created on every call, and any previous one is released first.
        if (player != null) {
            player.release();
        }
        player = new SimpleExoPlayer.Builder(context).build();
        playerView.setPlayer(player);
        DefaultHttpDataSourceFactory trackSource = new DefaultHttpDataSourceFactory(Util.getUserAgent(context, ""));
        String url = toHttps(videoUri);
        final MediaSource build = UrlUtils.isStreamUrl(url)
                ? new HlsMediaSource.Factory(trackSource).createMediaSource(Uri.parse(url))
                : new ProgressiveMediaSource.Factory(trackSource).createMediaSource(Uri.parse(url));
        player.prepare(build);
        playerView.hideController();
        player.setPlayWhenReady(true);
        player.addListener(playerListener);
    }

    /**
     * The button stays disabled and the spinner stays visible until onRefresh calls
     * enableDownloadButton.
     */
    private void showLoading() {
        downloadBtn.setEnabled(false);
        progressView.setVisibility(View.VISIBLE);
        progressView.start();
    }

    /**
     * Reached directly when there is no metadata key, or through onRefresh after a fetch result.
     * The button reveal is scheduled 2200 ms later, and a stream URL starts the preview on the
     * next handler turn.
     */
    private void showIdleState() {
        showTitle(mediaInfo);
        String url = mediaInfo.getUri().toString();
        boolean isEmpty = TextUtils.isEmpty(url);
        updateUrlField(url, isEmpty);

        downloadBtn.setImageResource(mediaInfo.isPlayable() ? R.drawable.ic_play_foreground : R.drawable.ic_download_foreground);
        backdropImage.post(this::loadBackdrop);
        if (isEmpty) {
            OrientationUtils.lockPortrait(getActivity());
        } else if (mediaInfo.isPlayable()) {
            OrientationUtils.lockLandscape(getActivity());
        }
        applyOrientation(OrientationUtils.isPortrait(getActivity()));

        final long coverAnimDelay = 2200L;
        handler.postDelayed(this::animateButtonReveal, coverAnimDelay);

        boolean isStream = UrlUtils.isStreamUrl(url);
        if (isStream) {
            handler.post(() -> startPlayer(url));
        } else if (playerView != null) {
            // A non-stream link hides the player so only the backdrop shows.
            playerView.setVisibility(View.GONE);
        }
    }

    private void hidePoster() {
        if (posterView == null || posterView.getVisibility() != View.VISIBLE) return;
        posterView.setVisibility(View.GONE);
    }

    private void layoutLinkTitle(boolean isPortrait) {
        FrameLayout.LayoutParams linkTitleParams = (FrameLayout.LayoutParams) downloadLinkTitle.getLayoutParams();
        Resources res = getResources();
        linkTitleParams.topMargin = (int) res.getDimension(isPortrait ? R.dimen.confirmation_down_link_title_top_margin_port : R.dimen.confirmation_down_link_title_top_margin_land);
        downloadLinkTitle.setLayoutParams(linkTitleParams);
    }

    private void layoutUrlField(boolean isPortrait) {
        FrameLayout.LayoutParams urlParams = (FrameLayout.LayoutParams) downloadUrl.getLayoutParams();
        Resources res = getResources();
        urlParams.width = isPortrait ? -1 : (int) res.getDimension(R.dimen.confirmation_url_width_land);
        urlParams.topMargin = (int) res.getDimension(isPortrait ? R.dimen.confirmation_url_top_margin_port : R.dimen.confirmation_url_top_margin_land);
        downloadUrl.setLayoutParams(urlParams);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A running preview is only paused. With no preview playing, an interstitial is shown
        // unless the install prompt is open.
        if (player != null && player.getPlayWhenReady()) {
            player.setPlayWhenReady(false);
        } else if (!browserLaunched) {
            InterstitialHelper.showInterstitial(getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        // Only the views and the refresh subscription are released here; pending posts, the player
        // and the fetcher are released in onDestroy.
        if (refreshSubscription != null) refreshSubscription.dispose();
        if (unbinder != null) unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick(R.id.btn_download)
    void onDownloadNowButtonClick() {
        launchDownload();
    }

    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle icicle) {
        repository = new RemoteDataSource(getContext(), Uri.parse(getOuterUri()));
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_confirm_lite, container, false);
        handler = new Handler();
        setUnbinder(ButterKnife.bind(this, rootView));
        applyVpnOff();
        playerView.hideController();
        // The poster is looked up inside the bound player view, so this must come after binding.
        posterView = playerView.findViewById(R.id.player_poster_view);
        context = rootView.getContext();
        // loadInfo uses the repository, the bound URL field and the context, so it runs after all
        // three are set.
        loadInfo();
        positionThreshold = 10000L;
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending reveal, progress-check and refresh posts before the player is released,
        // so none of them touches a released player.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.release();
        }

        if (metadataFetcher != null) {
            metadataFetcher.cancel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 7 is the request code launchDownload uses, and 0 is RESULT_CANCELED: the prompt closed
        // without installing, so the flag is cleared and an interstitial shown.
        if (requestCode == 7 && resultCode == 0) {
            browserLaunched = false;
            EventLogger.logInstallPromptCanceled(getContext());
            InterstitialHelper.showInterstitial(getActivity());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        // Margins and widths change at once; the content redraw waits 100 ms so that text fitting
        // uses the new sizes.
        applyOrientation(isPortrait);
        if (handler == null) return;
        handler.postDelayed(this::refreshUi, 100L);
    }
}
