/*
 * Drives remote config loads into the owning Broadcaster. Attach starts a load and then listens to
 * visibility with false, so the current visibility value does not trigger a second load. Each
 * later true event and each refresh call start another load, unless one is already pending.
 * Success replaces the broadcaster's value; failure logs the error, attaches it to the current
 * details and republishes that same object.
 */
package torrent.safe.watch.startup2;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import com.app.logging.AppLogger;
import torrent.safe.watch.components.Component;
import torrent.safe.watch.components.StateListener;
import torrent.safe.watch.data.ConfigStore;
import torrent.safe.watch.data.PreferenceStore;
import torrent.safe.watch.data.TorrentRepository;
import torrent.safe.watch.data.UsageStats;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.model.Refreshable;
import torrent.safe.watch.data.model.TorrentDetails;
import torrent.safe.watch.playback.DownloadController;

/**
 * Loads the remote config from the back end into the broadcaster: when the app starts, on each refresh() and
 * each time the app comes back into view. A failed load is published as the current config with its error.
 */
public final class StartupPresenter extends Component<Broadcaster> implements Refreshable {

    private final TorrentRepository repository;
    private final ConfigStore.ConfigStoreListener visibleState;
    private Disposable loading;

    /**
     * Only the repository and the visibility state are stored; the other arguments are accepted
     * and not kept.
     */
    public StartupPresenter(Context context, PreferenceStore store, TorrentRepository repository, UsageStats usageStats,
                            ConfigStore.ConfigStoreListener visibleState, DownloadController downloadController) {
        this.repository = repository;
        this.visibleState = visibleState;
    }

    @Override
    protected void attach(Broadcaster broadcaster) {
        super.attach(broadcaster);
        refresh();
        visibleState.addListener((StateListener<Boolean>) this::onVisibilityChanged, false);
    }

    private void onVisibilityChanged(Boolean visible) {
        if (visible) {
            refresh();
        }
    }

    @Override
    public void refresh() {
        // a load is still running
        if (loading != null && !loading.isDisposed()) {
            return;
        }
        loading = repository.fetchConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoaded, this::onFailed);
    }

    private void onLoaded(TorrentDetails details) {
        // Cleared before setValue, so any refresh made during or after the publish starts a new
        // load instead of being refused as still pending.
        loading = null;
        getOwner().setValue(details);
    }

    private void onFailed(Throwable error) {
        loading = null;
        AppLogger.logError(error, "remote config not loaded");
        final TorrentDetails current = getOwner().getCurrent();
        // Mutates the current details in place instead of building new ones, so the previously
        // published config stays published with this error set on it.
        current.setError(error);
        getOwner().setValue(current);
    }
}
