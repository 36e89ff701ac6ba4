/*
 * Builds the downloads screen from DownloadsListPanel sections: five fixed panels (downloads, keep
 * watching, movies, music, other) plus one panel per TV show name. Each panel pulls its items from
 * TorrentEngine through a lambda source. onCreateView inflates the layout, injects dependencies
 * and binds views. onViewCreated then creates the sections and subscribes to the notifier and
 * preference streams, so the panels exist before any refresh reaches them. Between onResume and
 * onPause, a background handler polls transfer figures every second and posts changed values to
 * the main thread. During the same span the fragment listens to the Broadcaster for TorrentDetails
 * events that can show an overlay banner.
 */
package torrent.safe.watch.ui.downloads_list;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import torrent.safe.watch.Notifier;
import torrent.safe.watch.R;
import torrent.safe.watch.ViewHelper;
import torrent.safe.watch.components.LifecycleBinder;
import torrent.safe.watch.data.DownloadTask;
import torrent.safe.watch.data.GenreList;
import torrent.safe.watch.data.PreferenceStore;
import torrent.safe.watch.data.TorrentEngine;
import torrent.safe.watch.data.TorrentRepository;
import torrent.safe.watch.data.engine.EnginePresenter;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.model.TorrentDetails;
import torrent.safe.watch.data.torrent_downloader.TorrentStates;
import torrent.safe.watch.data.torrent_downloader.database.dao.TorrentTable;
import torrent.safe.watch.data.torrent_downloader.model.TorrentItem;
import torrent.safe.watch.util.arrays.ArrayConstants;
import torrent.safe.watch.playback.NetworkMonitor;
import torrent.safe.watch.ads.overlay.OverlayAd;
import torrent.safe.watch.ads.overlay.OverlayCallbacks;
import torrent.safe.watch.control.TorrentManager;
import torrent.safe.watch.ads.AdRequestManager;
import torrent.safe.watch.prefs.PageIndexPrefs;
import torrent.safe.watch.prefs.ScrollPrefs;
import torrent.safe.watch.prefs.VolumePrefs;
import torrent.safe.watch.util.FieldNameLookup;
import torrent.safe.watch.common.NetworkWatcher;
import torrent.safe.watch.ui.ActivityTaskQueue;
import torrent.safe.watch.ui.AppNavigator;
import torrent.safe.watch.ui.EventSubjectHolder;
import torrent.safe.watch.ui.NoConnectionNotifier;
import torrent.safe.watch.ui.OverlayBannerAdLayout;
import torrent.safe.watch.ui.StateSubjectHolder;
import torrent.safe.watch.ui.base.BaseFragment;
import torrent.safe.watch.ui.helper.InputUtils;
import torrent.safe.watch.util.AppUtils;
import torrent.safe.watch.util.HandlerFactory;

public final class DownloadsListFragment extends BaseFragment implements Broadcaster.Listener {

    public final static String DEFAULT_TAG = FieldNameLookup.lookup((Object) "");
    private final static String DEFAULT_LABEL = InputUtils.decodeText("");
    /**
     * Every panel that refreshSections reloads. The five fixed panels from setupSections come
     * first, and TV show panels are appended as new names appear.
     */
    private final List<DownloadsListPanel> sections = new ArrayList<>();
    /**
     * Show names that already have a panel, so updateEmptyView creates at most one panel per name.
     */
    private final List<String> tvShowNames = new ArrayList<>();
    @BindView(R.id.tv_download_speed) TextView downSpeed;
    @BindView(R.id.empty_view) TextView emptyView;
    @BindView(R.id.tv_upload_speed) TextView upSpeed;
    @BindView(R.id.downloads_holder) ViewGroup downloadsHolder;
    @BindView(R.id.keep_watching_holder) ViewGroup keepWatchingHolder;
    @BindView(R.id.tv_show_group) ViewGroup tvShowHolder;
    @BindView(R.id.movies_holder) ViewGroup moviesHolder;
    @BindView(R.id.music_holder) ViewGroup musicHolder;
    @BindView(R.id.other_holder) ViewGroup otherHolder;
    @BindView(R.id.inner_ad_layout) OverlayBannerAdLayout innerAdLayout;
    @Inject PageIndexPrefs.PageIndexState carouselSource;
    @Inject VolumePrefs.VolumeState volumeState;
    @Inject ArrayConstants.EmptyIntegerArray selectionIds;
    @Inject GenreList genreList;
    @Inject PreferenceStore preferenceStore;
    @Inject TorrentEngine torrentStore;
    @Inject NetworkMonitor networkMonitor;
    @Inject ViewHelper helper;
    @Inject TorrentRepository repository;
    @Inject Broadcaster broadcaster;
    @Inject AppNavigator appNavigator;
    @Inject ScrollPrefs.ScrollState scrollState;
    @Inject NetworkWatcher labelFormatter;
    @Inject TorrentManager torrentManager;
    @Inject StateSubjectHolder stateSubjectHolder;
    @Inject EventSubjectHolder eventSubjectHolder;
    @Inject EnginePresenter torrentRepository;
    @Inject AdRequestManager speedFormatter;
    @Inject Notifier adsVisibility;
    private ActivityTaskQueue adSettings;
    private NoConnectionNotifier emptyStateController;
    /**
     * Kept in fields as well as in sections because carousel and selection changes reload only the
     * movies panel, and updateEmptyView sets the downloads panel's button icon.
     */
    private DownloadsListPanel moviesSection;
    private DownloadsListPanel downloadsSection;

    /**
     * Main-thread handler that the speed text updates are posted to, since TextViews may only be
     * changed on that thread.
     */
    private Handler mainHandler = HandlerFactory.createMainHandler();

    // Polls the transfer speeds once a second and shows them on the main thread when they change
    private Handler speedHandler = HandlerFactory.createHandler(FieldNameLookup.lookup((Object) ""), new Handler.Callback() {
        private void updateSpeeds(String formattedUpSpeed, String formattedDownSpeed) {
            showSpeeds(formattedUpSpeed, formattedDownSpeed);
        }

        // Uses the TextView's tag to remember the last value shown. A missing tag counts as
        // changed and a tag that is not an Integer never does. The new value is stored only when a
        // change is reported.
        private boolean setTagIfChanged(Integer newSpeed, TextView speedText) {
            boolean changed = false;
            if (AppUtils.allNotNull(speedText)) {
                Object currentTagValue = speedText.getTag();
                changed = currentTagValue == null || (currentTagValue instanceof Integer && currentTagValue != newSpeed);
                if (changed) {
                    speedText.setTag(newSpeed);
                }
            }
            return changed;
        }

        @Override
        public boolean handleMessage(Message msg) {

            // Skipped while the views are unbound, but the next poll is still scheduled below, so
            // the loop keeps running.
            if (AppUtils.allNotNull(upSpeed, downSpeed)) {
                int upSpeedBPS = 0;
                int downSpeedBPS = 0;
                // With no manager both values stay 0, and they are still shown once because
                // untagged views count as changed.
                if (torrentManager != null) {
                    upSpeedBPS = torrentManager.countActiveTorrents(true);
                    downSpeedBPS = torrentManager.countActiveTorrents(false);
                }
                // Because || short-circuits, when the upload value changed the download tag is not
                // updated on this pass. Both strings are still posted together, so the download
                // tag is caught up on a later tick, which posts once more.
                if (setTagIfChanged(upSpeedBPS, upSpeed) || setTagIfChanged(downSpeedBPS, downSpeed)) {
                    String formattedUpSpeed = AppUtils.formatFileSize(upSpeedBPS);
                    String formattedDownSpeed = AppUtils.formatFileSize(downSpeedBPS);
                    // Formatting happens on this background thread, and only the setText work is
                    // posted to the main handler.
                    mainHandler.post(() -> updateSpeeds(formattedUpSpeed, formattedDownSpeed)) ;

                }
            }
            // Reschedules itself one second later. obtainMessage() with no arguments has what 0,
            // which is what onPause removes to stop the loop.
            speedHandler.sendMessageDelayed(speedHandler.obtainMessage(), 1000);
            return true;
        }
    });

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static DownloadsListFragment newInstance() {
        Bundle bundle = new Bundle();
        DownloadsListFragment instance = new DownloadsListFragment();
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Starts pending downloads only when the notified value is true; false does nothing.
     */
    private void onAdsChanged(Boolean shown) {
        if (shown) {
            startPendingDownloads();
        }
    }

    /**
     * Any new carousel value refreshes the movies panel with refresh(true), whichever item was
     * chosen.
     */
    private void onCarouselSelected(Integer carouselItem) {
        moviesSection.refresh(true);
    }

    private void showSpeeds(String formattedUpSpeed, String formattedDownSpeed) {
        if (AppUtils.allNotNull(upSpeed, downSpeed)) {
            upSpeed.setText(formattedUpSpeed);
            downSpeed.setText(formattedDownSpeed);
        }
    }

    /**
     * The checks run in order. If any torrent file path contains one of the selected storage
     * paths, a storage warning is shown and nothing else happens; for example, path
     * "/sdcard/Movies" matches "/sdcard/Movies/a.mkv". Otherwise, when connected, it waits for a
     * state event and passes its value to onAdsChanged. When offline, a copy of each listed
     * torrent is handed to removeTorrent.
     */
    private void onTorrentsChanged(List<TorrentItem> list) {
        for (String path : preferenceStore.getSelectedPaths()) {
            for (TorrentItem ti : list) {
                if (ti.file.getAbsolutePath().contains(path)) {
                    appNavigator.showStorageWarning(null);
                    return;
                }
            }
        }
        if (networkMonitor.isConnected()) {
            stateSubjectHolder.onStateEvent((adVisible) -> {
                onAdsChanged(adVisible);
            });
        } else {
            for (TorrentItem ti : list) {
                torrentManager.removeTorrent(ti.copy());
            }
        }
    }

    /**
     * Called with each Notifier state. Besides toggling the empty text, it picks the downloads
     * panel icon, adds a panel for each TV show name not seen before, and then reloads every
     * panel, new ones included.
     */
    private void updateEmptyView(boolean empty) {
        if (emptyView != null) {
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
        // Example: with two active torrents the resume-all icon is shown; with none, pause-all.
        downloadsSection.setButtonIcon(torrentStore.getActiveTorrents().size() > 0 ? R.drawable.ic_resume_all : R.drawable.ic_pause_all);
        for (String showName : torrentStore.getTvShowNames()) {
            if (!tvShowNames.contains(showName)) {
                tvShowNames.add(showName);
                // This local shadows the downloadsSection field. The field still points at the
                // downloads panel, and this new panel only goes into sections and the view tree.
                DownloadsListPanel downloadsSection = createTvShowSection(showName);
                tvShowHolder.addView(downloadsSection.getContainer());
                sections.add(downloadsSection);
            }
        }
        refreshSections();
    }

    /**
     * Any change to the selection ids reloads just the movies panel, the one built with
     * withFileSelection on those ids.
     */
    private void onSelectionsChanged(Integer[] selections) {
        moviesSection.reload();
    }

    private void refreshSections() {
        for (DownloadsListPanel panel : sections) {
            panel.reload();
        }
    }

    private List getMusicItems() {
        return torrentStore.getMusicTorrents() ;
    }

    /**
     * Does nothing when there are no download torrents. If any torrent is active, it defers to
     * onTorrentsChanged with the active list until the navigator is ready, then returns. Only when
     * none is active does it pass a copy of each downloading torrent, marked active, to
     * stopTorrent. Example: three downloads, none active, two with status downloading, gives two
     * stopTorrent calls.
     */
    private void startPendingDownloads() {
        List<TorrentItem> downloadTorrents = torrentStore.getDownloadTorrents();
        if (downloadTorrents.size() == 0) {
            return;
        }
        final List<TorrentItem> activeTorrents = torrentStore.getActiveTorrents();
        if (activeTorrents.size() > 0) {
            appNavigator.runWhenReady(() -> {
                onTorrentsChanged(activeTorrents);
            });
            return;
        }
        for (TorrentItem ti : downloadTorrents) {
            if (ti.status == TorrentStates.downloading) {
                TorrentItem torrent = ti.copy();
                torrent.active = true;
                torrentManager.stopTorrent(torrent);
            }
        }
    }

    private List getTorrentsFor(String tvShow) {
        return torrentStore.getTorrentsForShow(tvShow);
    }

    /**
     * Static because it needs only the clicked view's context to reset pending entries in the
     * torrent table.
     */
    private static void onKeepWatchingClick(View v) {
        TorrentTable.resetPending(v.getContext());
    }

    private void onDownloadsClick(View v) {
        startPendingDownloads();
    }

    private List getOtherItems() {
        return torrentStore.getOtherTorrents();
    }

    private List getDownloadItems() {
        return torrentStore.getDownloadTorrents();
    }

    /**
     * The order of the builders fixes the order of sections and so the reload order. The sources
     * are lambdas, so each call asks TorrentEngine again instead of holding a fixed list. This
     * needs the views from onCreateView, because each builder takes a bound holder.
     */
    private void setupSections() {
        DownloadTask downloadTask = appComponent.getDownloadTask();
        sections.add(downloadsSection = new DownloadsListPanel.Builder(downloadTask, downloadsHolder, helper)
                .withButtonListener(this::onDownloadsClick)
                .withSource(DownloadsListPanel.createSource(InputUtils.decodeText(""), () -> getDownloadItems()))
                .build());
        sections.add(new DownloadsListPanel.Builder(downloadTask, keepWatchingHolder, helper)
                .withButtonListener(DownloadsListFragment::onKeepWatchingClick)
                .withSource(DownloadsListPanel.createSource(FieldNameLookup.lookup((Object) ""), () -> getKeepWatchingItems()))
                .asListMode()
                .build());
        // Only the movies panel gets the sort spinner and the file selection, and these match the
        // carousel and selection subscriptions that reload it.
        sections.add(moviesSection = new DownloadsListPanel.Builder(downloadTask, moviesHolder, helper)
                .withSortSpinner(carouselSource)
                .withFileSelection(genreList, selectionIds)
                .withSource(DownloadsListPanel.createSource(InputUtils.decodeText(""), () -> getMovieItems()))
                .build());
        sections.add(new DownloadsListPanel.Builder(downloadTask, musicHolder, helper)
                .withSource(DownloadsListPanel.createSource(FieldNameLookup.lookup((Object) ""), () -> getMusicItems()))
                .build());
        sections.add(new DownloadsListPanel.Builder(downloadTask, otherHolder, helper)
                .withSource(DownloadsListPanel.createSource(InputUtils.decodeText(""), () -> getOtherItems()))
                .build());
    }

    private List getKeepWatchingItems() {
        return torrentStore.getKeepWatchingTorrents();
    }

    private List getMovieItems() {
        return torrentStore.getMovieTorrents();
    }

    @Override
    public void onResume() {
        super.onResume();
        speedHandler.sendMessage(speedHandler.obtainMessage());
        emptyStateController.startListening();
        broadcaster.addListener(this, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the pending self-scheduled poll, whose what is 0, which ends the speed loop until
        // the next onResume.
        speedHandler.removeMessages(0);
        emptyStateController.stopListening();
        broadcaster.removeListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupSections();
        // Registered after setupSections because updateEmptyView uses downloadsSection and the
        // sections list.
        adsVisibility.observe((Notifier.Listener) (state) -> updateEmptyView(state));
        LifecycleBinder lifecycleBinder = new LifecycleBinder(getLifecycle());
        lifecycleBinder.bind(carouselSource, (selection) -> onCarouselSelected(selection), false);
        lifecycleBinder.bind(selectionIds,(selections) -> onSelectionsChanged(selections), false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        View fragment = inflater.inflate(R.layout.fragment_downloads_list, container, false);
        if (appComponent != null) {
            appComponent.injectDownloadsListFragment(this);
            setUnbinder(ButterKnife.bind(this, fragment));
        }
        adSettings = ActivityTaskQueue.getInstance(host);
        emptyStateController = new NoConnectionNotifier(networkMonitor, emptyView);
        return fragment;
    }

    /**
     * Each TV show panel gets its own tv_shows_block, inflated without a parent; updateEmptyView
     * adds its container to tvShowHolder. The source lambda captures the show name, so the panel
     * lists only that show's torrents.
     */
    DownloadsListPanel createTvShowSection(String tvShow) {
        return new DownloadsListPanel.Builder(appComponent.getDownloadTask(),
                (ViewGroup) LayoutInflater.from(tvShowHolder.getContext()).inflate(R.layout.tv_shows_block, null), helper)
                .withSource(DownloadsListPanel.createSource(InputUtils.decodeText(""), () -> getTorrentsFor(tvShow)))
                .asSearchMode()
                .build();
    }

    @Override
    public void onEvent(TorrentDetails details) {
        if (details.isVisible()) {
            OverlayAd.attach(innerAdLayout, details.getOwner(),
                    appComponent.getAdRequestManager().loadBanner(FieldNameLookup.lookup((Object) "")), OverlayCallbacks.empty())
                    .show(adSettings);
        }
    }
}
