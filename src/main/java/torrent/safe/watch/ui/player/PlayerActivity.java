/*
 * Sets theme values from app providers, then wires three sources together: torrent progress, the
 * playlist loader and torrent details. Progress updates pause playback near the downloaded share
 * of the file and resume it once the download is ahead. The playlist callbacks rebuild the
 * category and file menus and click the selected file. Each details update attaches overlay ads,
 * the attention item and the interstitial when the details are visible. onDestroy unregisters the
 * listeners, pauses the torrent service and cancels the loader.
 */
package torrent.safe.watch.ui.player;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import java.util.List;
import java.util.Map;

import com.app.logging.AppLogger;
import com.player.BasePlayerActivity;
import com.player.PlaybackLauncher;

import torrent.safe.watch.AdFlow;
import torrent.safe.watch.CurrentApplication;
import torrent.safe.watch.R;
import torrent.safe.watch.control.TorrentManager;
import torrent.safe.watch.ads.overlay.OverlayAd;
import torrent.safe.watch.ads.overlay.OverlayCallbacks;
import torrent.safe.watch.ads.overlay.OverlayRefreshAd;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.model.ScheduleConfig;
import torrent.safe.watch.data.model.TorrentDetails;
import torrent.safe.watch.data.playlist.ListUtils;
import torrent.safe.watch.data.playlist.PlaylistFile;
import torrent.safe.watch.data.tracks.SelectableArray;
import torrent.safe.watch.data.tracks.SubtitleNames;
import torrent.safe.watch.data.torrent_downloader.TorrentInfo;
import torrent.safe.watch.data.torrent_downloader.events.NoOpListener;
import torrent.safe.watch.data.torrent_downloader.events.PlaybackState;
import torrent.safe.watch.data.torrent_downloader.events.TorrentConfig;
import torrent.safe.watch.data.torrent_downloader.events.TorrentListener;
import torrent.safe.watch.di.app.AppComponent;
import torrent.safe.watch.tracking.TimedRequestGate;
import torrent.safe.watch.ui.ActivityTaskQueue;
import torrent.safe.watch.ui.AttentionLayout;
import torrent.safe.watch.ui.ItemSelectionPresenter;
import torrent.safe.watch.ui.OverlayBannerAdLayout;
import torrent.safe.watch.ui.overlay.VpnNotificationOverlay;

/**
 * Base player activity: follows torrent download progress, fills the playlist and attaches ads.
 */
public abstract class PlayerActivity extends BasePlayerActivity  implements PlaylistLoader.PlaylistListener {

    /**
     * Starts false; it becomes true after an ad completion callback and goes back to false when
     * the interstitial flow clears loading.
     */
    protected final io.reactivex.subjects.BehaviorSubject<Boolean> loadingSubject = io.reactivex.subjects.BehaviorSubject.createDefault(Boolean.FALSE);

    protected final io.reactivex.subjects.BehaviorSubject<Boolean> adReadySubject = io.reactivex.subjects.BehaviorSubject.createDefault(Boolean.FALSE);
    protected VpnNotificationOverlay bannerController;
    protected FrameLayout rootLayout;
    private ActivityTaskQueue snackbarHelper;
    private Broadcaster.Listener dataListener;
    protected Broadcaster repository;
    protected AppComponent appComponent;
    /**
     * Captured at the end of onCreate and passed to the refresh overlay's show call on every
     * resume.
     */
    private long startTimeMillis;

    /**
     * Read from the launch intent; when true, the interstitial is considered even while the
     * schedule is enabled.
     */
    private boolean resumeFromIntent;

    private AdFlow interstitialAd;
    /**
     * -1 means there is no position to restore; onCancel and getStartPosition act only on other
     * values.
     */
    private long seekPosition;
    /**
     * Position in milliseconds that matches the downloaded share; 0 disables the stop check in
     * onPlaybackProgress.
     */
    private long skipThresholdMs;

    private boolean isPlaying;
    private TorrentManager downloadTracker;
    private PlaylistLoader playerController;
    TimedRequestGate downloadManager;

    /**
     * Attached to the torrent manager in onCreate and removed in onDestroy; its callbacks read and
     * set the inherited buffering flag.
     */
    private TorrentListener torrentListener = new NoOpListener() {
        // Pauses playback when it comes close to the downloaded part and resumes once it is ahead again.
        @Override
        public void onConfigChanged(TorrentConfig config) {
            if (config != null) {

                if (PlaybackState.DOWNLOADING == config.state) {

                    if (getPlayerControls() != null) {

                        // The double cast avoids integer division. Example: 30 of 120 pieces done
                        // with a 600000 ms duration gives 0.25 * 600000 = 150000 ms.
                        skipThresholdMs = (long) (((double)config.donePieces / config.totalPieces) * getPlayerControls().getDuration());

                        seekToPosition(skipThresholdMs);

                        // When more than one piece is done, one is taken off, so the compared
                        // share trails the downloaded share by a piece.
                        int donePieces = config.donePieces;

                        if (donePieces > 1) {
                            donePieces--;
                        }

                        float playedFraction = (float) donePieces / config.totalPieces;

                        // Despite its name, this is the current playback position as a share of
                        // the duration.
                        float bufferedFraction = (float) getPlayerControls().getPosition() / getPlayerControls().getDuration();

                        // The gap is checked only between 0.6% and 99% downloaded; outside that
                        // range, any buffering pause is lifted.
                        if (playedFraction > 0.006 && playedFraction < 0.99) {
                            int buffered = (int) (1000 * bufferedFraction);
                            int played = (int) (1000 * playedFraction);

                            // Both shares are scaled to thousandths. Position 0.245 against 0.25
                            // gives 245 - 250 = -5, which is above -6, so playback pauses.
                            // Position 0.24 gives -10, so playback resumes.
                            if (buffered - played > -6) {

                                // Pauses when not already buffering, or again when the player
                                // itself reports buffering.
                                if (!buffering || getPlayerControls().isBuffering()) {

                                    buffering = true;

                                    getPlayerControls().pause();
                                    onBufferingStarted();
                                }
                            } else {
                                resumeAfterBuffering();
                            }
                        } else {
                            resumeAfterBuffering();
                        }
                    } else {
                        // Without player controls, only the buffering indicator is ended.
                        onBufferingEnded();
                    }
                }
            }
        }

        @Override
        public void onComplete() {
            // The seek target is the full duration, or 0 without controls.
            seekToPosition(getPlayerControls() != null ? getPlayerControls().getDuration() : 0L);
            resumeAfterBuffering();
        }

        // Resumes playback that was paused for buffering.
        private void resumeAfterBuffering() {
            if (buffering && getPlayerControls() != null) {
                buffering = false;
                getPlayerControls().resume();
                onBufferingEnded();
            }
        }

        @Override
        public void onCancel() {
            // Skipped while seekPosition is -1, which means nothing was saved.
            if (seekPosition != -1L) {
                onBufferingEnded();
                restorePosition(PlayerActivity.this.seekPosition);
            }

        }
    };

    /**
     * Runs as the attention item's action after its loading step completes, passing the current
     * details' category to the request gate.
     */
    private void requestDownload() {
        downloadManager.checkAndRequest(this.repository.getCurrent().getCategory(), TorrentInfo.decode(""));
    }

    private void clearLoading() {
        this.loadingSubject.onNext(false);
    }

    /**
     * Adds the image bytes and the torrent-running flag as extras before launching.
     */
    public static void startPlayer(Context context, Intent intent, byte[] images, boolean isTorrentRunning) {
        PlaybackLauncher.launch(context, intent.putExtra(ItemSelectionPresenter.unscramble(""), images).putExtra(TorrentInfo.decode(""), isTorrentRunning), false);
    }

    /**
     * The boolean is ignored: the runnable is deferred until the activity is resumed, and loading
     * is set to true.
     */
    private void onAdCompleted(Runnable runnable, Boolean aBoolean) {
        runWhenResumed(runnable);
        this.loadingSubject.onNext(true);
    }

    /**
     * When the details are not visible, nothing is attached: no overlay banner, no attention item
     * and no interstitial.
     */
    private void bindAds(TorrentDetails details) {
        if (details.isVisible()) {

            OverlayAd.attach((OverlayBannerAdLayout) findViewById(R.id.ad_overlay),
                    details.getId(),
                    appComponent.getAdRequestManager().loadBanner(ItemSelectionPresenter.unscramble("")),
                    OverlayCallbacks.closeListener())
                    .show(snackbarHelper);

            AttentionItemPresenter
                    .bind((AttentionLayout) findViewById(R.id.attention_item), details.getStats(), () -> requestDownload())
                    .attach(snackbarHelper, getLifecycle());

            setupInterstitial(details);
        }
    }

    private void observeAdReady(Runnable runnable) {
        // A BehaviorSubject replays its latest value, so subscribing while it holds false makes
        // BooleanResultObserver pass false to onAdCompleted at once and then end.
        adReadySubject.subscribe(new BooleanResultObserver(aBoolean -> onAdCompleted(runnable, aBoolean)));
    }

    /**
     * A null schedule does nothing. A flow is created only when none exists and the schedule is
     * paused with retries left. An existing flow is cancelled once the schedule is unpaused or has
     * no retries.
     */
    private void setupInterstitial(TorrentDetails torrentDetails) {
        ScheduleConfig scheduleConfig = torrentDetails.getSchedule();

        if (scheduleConfig != null) {

            if (!scheduleConfig.getEnabled() || this.resumeFromIntent) {

                if (interstitialAd == null && scheduleConfig.getPaused() && scheduleConfig.getRetryCount() > 0) {

                    interstitialAd = new AdFlow(appComponent)
                            .setConfig(scheduleConfig)
                            .setCallbacks(runnable -> observeAdReady(runnable), () -> clearLoading())
                            .start();
                } else if (this.interstitialAd != null && (!scheduleConfig.getPaused() || scheduleConfig.getRetryCount() < 1)) {
                    this.interstitialAd.cancel();
                }

            }
        }
    }

    @Override
    protected String getDisplayTitle() {
        return this.currentEntry == null ? "" : this.currentEntry.getName();
    }

    @Override
    protected void onPlaybackPaused() {
        super.onPlaybackPaused();
        // Leaving playback clears the saved position, so getStartPosition falls back to the base
        // value.
        this.seekPosition = -1L;
    }

    @Override
    protected void onPlaybackStopped() {
        super.onPlaybackStopped();
        this.seekPosition = -1L;
    }

    @Override
    protected void onPlaybackResumed() {
        super.onPlaybackResumed();
        TorrentDetails torrentDetails = this.repository.getCurrent();
        // Every resume re-attaches the refresh overlay when the current details are visible.
        if (torrentDetails != null && torrentDetails.isVisible()) {

            OverlayRefreshAd.attach((OverlayBannerAdLayout) this.findViewById(R.id.action_ad_overlay),
                    torrentDetails.getDescription(),
                    this.appComponent.getAdRequestManager().loadBanner(ItemSelectionPresenter.unscramble("")),
                    OverlayCallbacks.shownListener())
                    .show(this.snackbarHelper, this.startTimeMillis);
        }
    }

    @Override
    public void runWhenResumed(Runnable runnable) {
        // Tasks are dropped once the activity is finishing.
        if (!this.isFinishing()) {
            this.snackbarHelper.runWhenResumed(runnable);
        }
    }

    @Override
    public void onEntries(SelectableArray<Map.Entry<String, List<PlaylistFile>>> e) {
        Map.Entry<String, List<PlaylistFile>>[] entries = e.getItems();
        if (entries != null && entries.length > 0) {
            int count = entries.length;

            for(int index = 0; index < count; ++index) {
                Map.Entry<String, List<PlaylistFile>> entry = entries[index];
                ListUtils.add(this.categories, new CategoryEntry(this, entry.getKey(), e));
            }

            if (e.getIndex() >= 0) {
                this.currentEntry = this.categories.get(e.getIndex() + 1);
            }
        } else {
            this.currentEntry = this.categories.get(0);
        }

    }

    @Override
    protected void onPlaybackProgress(long position) {
        // Once the position reaches the threshold, buffering is cleared and playback is treated as
        // stopped instead of reporting progress.
        if (this.skipThresholdMs != 0L && position >= this.skipThresholdMs) {
            this.setBuffering(false);
            this.onPlaybackStopped();
        } else {
            super.onPlaybackProgress(position);
        }

    }

    @Override
    public void onFiles(SelectableArray<PlaylistFile> files) {
        // Rebuilt on every delivery; currentEntry must be set, since each label joins its label, a
        // decoded separator and the 1-based file number.
        this.items.clear();
        PlaylistFile[] fileList = files.getItems();

        if (fileList != null && fileList.length > 0) {

            for (int i = 0; i < fileList.length; i++) {
                ListUtils.add(this.items, new FileItem(this, fileList[i].getName(), this.currentEntry.getLabel() + TorrentInfo.decode("") + (i + 1)));
            }

            // A non-negative index plays that file at once through FileItem.onClick; with no
            // files, a placeholder item with no owner is added and clicked.
            if (files.getIndex() >= 0) {
                this.items.get(files.getIndex()).onClick();
            }
        } else {
            ListUtils.add(this.items, new PlaybackLauncher.Item(null, ItemSelectionPresenter.unscramble("")));
            this.items.get(0).onClick();
        }

    }

    protected void setPlaying(boolean playing) {
        if (this.isPlaying != playing) {
            this.isPlaying = playing;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies to the views the base creates.
        this.setTheme(R.style.Theme_Player_Classic);
        super.onCreate(savedInstanceState);
        this.resumeFromIntent = this.getIntent().getBooleanExtra(TorrentInfo.decode(""), false);
        this.appComponent = ((CurrentApplication) this.getApplication().getApplicationContext()).getAppComponent();
        this.setToolbarColor(Color.parseColor(this.appComponent.getSessionProvider().getCurrent().getValue()));
        this.setPlaybackSpeed(this.appComponent.getSearchProvider().getCurrent().getValue().floatValue());
        this.downloadTracker = this.appComponent.getTorrentManager();
        this.repository = this.appComponent.getFileManager();
        this.downloadManager = this.appComponent.getTimedRequestGate();
        // Attached before the playlist loads, so progress callbacks may arrive at any point
        // afterwards.
        this.downloadTracker.attachObserver(this.torrentListener);
        this.snackbarHelper = ActivityTaskQueue.getInstance(this);
        this.seekPosition = -1L;
        this.skipThresholdMs = 0L;
        SubtitleNames.load(this.getResources());
        // setListener and observeEntries must run before load, because applyFilter calls the
        // listener and relies on the entries subscription to feed the files subject.
        this.playerController = new PlaylistLoader();
        this.playerController.setListener(this);
        this.playerController.observeEntries();

        try {
            this.playerController.load(this.playbackRequest);
        } catch (InterruptedException e) {
            AppLogger.log(e, ItemSelectionPresenter.unscramble(""));
        }

        // The details listener is registered last because bindAds needs snackbarHelper and
        // appComponent, which are set earlier.
        this.rootLayout = (FrameLayout)this.findViewById(R.id.fl_root);
        this.bannerController = new VpnNotificationOverlay(this.rootLayout);
        this.dataListener = (torrentDetails) -> this.bindAds(torrentDetails);
        this.repository.addListener(this.dataListener);
        this.startTimeMillis = System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        // Each cleanup step is guarded against null except the loader, which is always created in
        // onCreate.
        super.onDestroy();
        if (this.interstitialAd != null) {

            this.interstitialAd.cancel();
        }

        if (this.repository != null) {

            this.repository.removeListener(this.dataListener);
        }

        if (this.downloadTracker != null) {
            this.downloadTracker.removeObserver(this.torrentListener);

            this.downloadTracker.pauseService();
        }

        this.playerController.cancel();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected long getStartPosition() {
        // A saved position other than -1 overrides the base start position.
        return this.seekPosition != -1L ? this.seekPosition : super.getStartPosition();
    }
}
