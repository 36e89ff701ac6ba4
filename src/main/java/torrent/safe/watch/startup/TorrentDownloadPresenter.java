/*
 * Watches the broadcaster and, for successful details whose peer address differs from the last
 * fetched one, asks the repository for the torrent and saves each emitted string in the preference
 * store. lastUrl and subscription are shared between the event handler and the observer callbacks:
 * subscription blocks overlapping fetches, and lastUrl moves only after content arrives. attach
 * seeds lastUrl from the current details before registering, so an unchanged address is not
 * fetched again.
 */
package torrent.safe.watch.startup;

import android.text.TextUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import com.app.logging.AppLogger;
import torrent.safe.watch.components.Component;
import torrent.safe.watch.data.PreferenceStore;
import torrent.safe.watch.data.TorrentRepository;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.model.PeerInfo;
import torrent.safe.watch.data.model.TorrentDetails;
import torrent.safe.watch.data.torrent_downloader.events.TorrentException;

/**
 * When the torrent details are ready and the peer address changed, fetches its content
 * through the repository and keeps the result in the preferences.
 */
public final class TorrentDownloadPresenter
        extends Component<Broadcaster> implements Broadcaster.Listener {

    private final PreferenceStore store;
    private final TorrentRepository repository;
    private String lastUrl;
    private Disposable subscription;

    public TorrentDownloadPresenter(PreferenceStore store, TorrentRepository repository) {
        this.store = store;
        this.repository = repository;
    }

    /**
     * Returns an empty string when there is no peer info, never null, so onEvent can call equals
     * on the result.
     */
    private String getTorrentUrl(TorrentDetails details) {
        final PeerInfo peerInfo = details.getPeerInfo();
        if (peerInfo != null) {
            return peerInfo.getAddress();
        }
        return "";
    }

    private void fetchTorrentFile(final String url) {
        // a request is still running
        if (subscription != null && !subscription.isDisposed()) {
            // A different address arriving now is dropped, not queued; a later event must bring it
            // again.
            return;
        }

        repository.fetchTorrent(url)
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        subscription = d;
                    }

                    @Override
                    public void onNext(String s) {
                        storeContent(s);
                    }

                    private void storeContent(String s) {
                        store.setFetchedTorrent(s);
                        // Updated only on success, so a failed fetch is tried again on the next
                        // event for that address.
                        lastUrl = url;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clearing the handle lets the next event start a new request.
                        subscription = null;
                        AppLogger.logError(e, String.format(TorrentException.xorDecode(""),
                                e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        subscription = null;
                    }
                });
    }

    @Override
    protected void attach(Broadcaster bridge) {
        super.attach(bridge);
        lastUrl = getTorrentUrl(bridge.getCurrent());
        bridge.addListener(this, true);
    }

    @Override
    public void onEvent(TorrentDetails details) {
        if (details.isSuccessful()) {
            final String address = getTorrentUrl(details);
            // An empty lastUrl forces a fetch even when the address itself is empty, as when both
            // the attached and the new details lack peer info.
            if (TextUtils.isEmpty(lastUrl) || !address.equals(lastUrl)) {
                fetchTorrentFile(address);
            }
        }
    }
}
