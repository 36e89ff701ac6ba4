/*
 * On each onInfo call, starts one user fetch from the repository and writes the result into the
 * owning TrackerPresenter on the main thread. While a fetch is pending, further calls are ignored.
 * Failures are only logged and leave the presenter's value untouched.
 */
package torrent.safe.watch.presenter.status;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import com.app.logging.AppLogger;
import torrent.safe.watch.components.Component;
import torrent.safe.watch.data.TorrentRepository;
import torrent.safe.watch.data.engine.tracker.InfoCallback;
import torrent.safe.watch.data.engine.tracker.TrackerInfo;
import torrent.safe.watch.data.engine.tracker.TrackerPresenter;

/** Asked for the VPN user info (onInfo: the VPN lacks credentials), loads it from the back end into the presenter. */
public final class LoadPresenter extends Component<TrackerPresenter> implements InfoCallback {

    private final TorrentRepository repository;
    private Disposable loading;

    public LoadPresenter(TorrentRepository repository) {
        this.repository = repository;
    }

    @Override
    public void onInfo() {
        // a load is still running
        if (loading != null && !loading.isDisposed()) {
            return;
        }
        // The disposable is kept so the guard above can see a pending fetch. Once the fetch
        // succeeds or fails, RxJava marks the lambda subscriber disposed, so the next onInfo may
        // start again.
        loading = repository.fetchUser()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoaded, error -> AppLogger.logError(error, "user info not loaded"));
    }

    private void onLoaded(TrackerInfo info) {
        getOwner().setValue(info);
    }
}
