/*
 * Buffering screen for a download that is still in progress. onCreate looks the download up by the
 * id extra, builds a snapshot of it and, once the torrent manager has attached, applies the
 * snapshot with streamListener. That listener updates the progress bar, shows the error dialogs
 * and, on receiving a playable path, starts the player and finishes. A static current instance
 * lets setPaused reach the live snapshot, and onDestroy clears that link and unregisters the
 * listener.
 */
package torrent.safe.watch.ui.video_buffering;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.logging.AppLogger;
import com.player.PlaybackRequest;

import torrent.safe.watch.R;
import torrent.safe.watch.ads.AdRequestManager;
import torrent.safe.watch.control.TorrentManager;
import torrent.safe.watch.data.DownloadTask;
import torrent.safe.watch.data.engine.EnginePresenter;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.torrent_downloader.database.dao.TorrentTable;
import torrent.safe.watch.data.torrent_downloader.events.NoOpListener;
import torrent.safe.watch.data.torrent_downloader.events.TorrentConfig;
import torrent.safe.watch.data.torrent_downloader.events.TorrentException;
import torrent.safe.watch.data.torrent_downloader.events.TorrentListener;
import torrent.safe.watch.data.torrent_downloader.model.TorrentItem;
import torrent.safe.watch.data.torrent_downloader.model.TorrentSnapshot;
import torrent.safe.watch.playback.NetworkMonitor;
import torrent.safe.watch.ui.AppNavigator;
import torrent.safe.watch.ui.base.BaseActivity;
import torrent.safe.watch.ui.player.PlayerActivity;
import torrent.safe.watch.ui.player.VideoPlayerActivity;
import torrent.safe.watch.util.FieldNameLookup;

/**
 * Streams a download that is not finished: asks the torrent service for it (PlaybackThread sets the
 * piece deadlines and checks that the video plays), shows the buffering progress, and starts the
 * player with the file once it can play. A network loss of 5 s shows a message; a stream that cannot
 * be found or does not fit on the storage shows its dialog.
 */
public class BufferingActivity extends BaseActivity implements BufferingListener, ProgressListener {

    private static final String EXTRA_DOWNLOAD_ID = "download_id";
    private static final String EXTRA_STREAM_CONTINUED = "stream_continued";
    /**
     * The most recently created instance, cleared only by that instance in onDestroy.
     */
    private static BufferingActivity current;
    /**
     * Kept static so a pause set now also applies to snapshots created later.
     */
    private static boolean paused;

    Broadcaster broadcaster;
    torrent.safe.watch.data.items.ItemStore itemStore;
    DownloadTask downloadTask;
    EnginePresenter enginePresenter;
    AdRequestManager adRequestManager;
    torrent.safe.watch.tracking.TimedRequestGate requestGate;
    NetworkMonitor networkMonitor;
    FieldNameLookup fieldNameLookup;
    AppNavigator navigator;

    private TorrentManager torrentManager;
    private TorrentItem item;
    private TorrentSnapshot snapshot;
    private BufferingProgressTracker progressTracker;
    private ProgressBar progressBar;
    private TextView statusView;

    private final TorrentListener streamListener = new NoOpListener() {
        @Override
        public void onMessage(String name) {
            ((TextView) findViewById(R.id.buffering_title)).setText(name);
        }

        // total and done pieces of the window being buffered, and the speed text
        @Override
        public void onConfigChanged(TorrentConfig config) {
            dismissProgressDialog();
            progressBar.setIndeterminate(false);
            // The maximum is at least 1, e.g. totalPieces 0 gives max 1 with progress 0, so the
            // bar always has a valid range.
            progressBar.setMax(Math.max(config.totalPieces, 1));
            progressBar.setProgress(config.donePieces);
            statusView.setText(config.speedText);
        }

        @Override
        public void onPath(String path) {
            // Playback is about to start, so the tracker records that it could play and stops
            // timing.
            progressTracker.reportAndStop(true);
            Intent intent = new Intent(BufferingActivity.this, VideoPlayerActivity.class);
            // The same path is passed as both the first and the third field of the request.
            PlaybackRequest.put(intent, new PlaybackRequest(path, item.getFormattedName(), path, ""));
            PlayerActivity.startPlayer(BufferingActivity.this, intent, null, true);
            // Finishing means Back from the player does not return to this screen.
            finish();
        }

        @Override
        public void onError(TorrentException e) {
            dismissProgressDialog();
            // Progress dialogs are dismissed first so this dialog is not shown beneath them.
            new NoSourcesDialogFragment().show(getSupportFragmentManager(), NoSourcesDialogFragment.class.getSimpleName());
        }

        // The file does not fit on the storage.
        @Override
        public void onLog(String name) {
            dismissProgressDialog();
            NotEnoughSpaceDialogFragment.show(getSupportFragmentManager(), NotEnoughSpaceDialogFragment.class.getSimpleName(), name);
        }

        // No media file: opened as a file instead.
        @Override
        public void onStart() {
            // The download's file path is handed to the navigator and this screen closes.
            navigator.openFile(item.file.getAbsolutePath());
            finish();
        }
    };

    /**
     * The value given as contentRemaining is stored as the download id that onCreate looks up.
     */
    public static void start(Activity activity, long contentRemaining, boolean streamContinued) {
        activity.startActivity(new Intent(activity, BufferingActivity.class)
                .putExtra(EXTRA_DOWNLOAD_ID, contentRemaining)
                .putExtra(EXTRA_STREAM_CONTINUED, streamContinued));
    }

    // Holds the stream being buffered (or the next one) before it plays.
    public static void setPaused(boolean paused) {
        BufferingActivity.paused = paused;
        // Updates the live snapshot only when one exists; otherwise the static flag alone carries
        // the choice to the next stream.
        if (current != null && current.snapshot != null) {
            current.snapshot.paused = paused;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buffering);
        getActivityComponent().injectBufferingActivity(this);
        // Registered before the lookup, so setPaused can reach this instance as soon as it holds a
        // snapshot.
        current = this;
        torrentManager = getAppComponent().getTorrentManager();
        progressBar = findViewById(R.id.buffering_progress);
        statusView = findViewById(R.id.buffering_status);
        findViewById(R.id.buffering_cancel).setOnClickListener(v -> finish());
        // The watcher follows this screen's lifecycle and reports a stalled network to
        // onBufferingStalled.
        new BufferingWatcher(networkMonitor, this, getLifecycle());
        progressTracker = new BufferingProgressTracker(getLifecycle(), this);
        // A missing extra reads as id 0.
        item = TorrentTable.findById(this, getIntent().getLongExtra(EXTRA_DOWNLOAD_ID, 0L));
        // An unknown id closes the screen at once; returning early leaves the snapshot null, which
        // setPaused checks for.
        if (item == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.buffering_title)).setText(item.getFormattedName());
        snapshot = new TorrentSnapshot(item);
        // The stream starts paused when a pause is pending or when it continues an earlier stream.
        snapshot.paused = paused || getIntent().getBooleanExtra(EXTRA_STREAM_CONTINUED, false);
        navigator.showBufferingDialog();
        // The snapshot is applied only inside the attach callback, once the manager is ready to
        // take the listener.
        torrentManager.attachListener(() -> torrentManager.applyTorrentSetting(snapshot, streamListener));
    }

    @Override
    protected void onDestroy() {
        // Cleared only if no newer instance has replaced it, so that instance's registration
        // survives.
        if (current == this) {
            current = null;
        }
        if (torrentManager != null) {
            // Unregisters the listener so no callbacks reach views of a destroyed screen.
            torrentManager.removeObserver(streamListener);
        }
        super.onDestroy();
    }

    private void dismissProgressDialog() {
        // Every progress dialog present is dismissed, allowing state loss since stream callbacks
        // can arrive after the state is saved.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BufferingProgressDialog) {
                ((BufferingProgressDialog) fragment).dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void onBufferingComplete() {
        // Clears the speed text once buffering has finished.
        statusView.setText(null);
    }

    // No network for 5 s.
    @Override
    public void onBufferingStalled() {
        // Posted to the UI thread, since the message touches views whichever thread the watcher
        // reports from.
        runOnUiThread(() -> navigator.showBufferingMessage(getString(R.string.network_cannot_reach)));
    }

    // Seconds from the screen's start until the video could play.
    @Override
    public void onProgress(long time) {
        // The time is formatted into a string resource and written to the app log.
        AppLogger.log(getString(R.string.buffering_took, time));
    }
}
