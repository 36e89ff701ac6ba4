package torrent.safe.watch.startup;

import android.text.TextUtils;

import c.c.b.b_2;
import c.c.u;
import com.a.a.f_2;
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
    private b_2 subscription;

    public TorrentDownloadPresenter(PreferenceStore store, TorrentRepository repository) {
        this.store = store;
        this.repository = repository;
    }

    private String getTorrentUrl(TorrentDetails details) {
        final PeerInfo peerInfo = details.getPeer();
        if (peerInfo != null) {
            return peerInfo.getAddress();
        }
        return "";
    }

    private void fetchTorrentFile(final String url) {
        // a request is still running
        if (subscription != null && !subscription.b()) {
            return;
        }

        repository.fetchTorrent(url)
                .subscribe(new u<String>() {
                    @Override
                    public void a(b_2 d) {
                        subscription = d;
                    }

                    @Override
                    public void a_(String s) {
                        storeContent(s);
                    }

                    private void storeContent(String s) {
                        store.setRawStringJ(s);
                        lastUrl = url;
                    }

                    @Override
                    public void a(Throwable e) {
                        subscription = null;
                        f_2.a(e, TorrentException.xorDecode(""),
                                e.getMessage());
                    }

                    @Override
                    public void ab_() {
                        subscription = null;
                    }
                });
    }

    @Override
    protected void attach(Broadcaster bridge) {
        super.attach(bridge);
        lastUrl = getTorrentUrl(bridge.getCurrent());
        bridge.register(this, true);
    }

    @Override
    public void onEvent(TorrentDetails details) {
        if (details.isReady()) {
            final String address = getTorrentUrl(details);
            if (TextUtils.isEmpty(lastUrl) || !address.equals(lastUrl)) {
                fetchTorrentFile(address);
            }
        }
    }
}
