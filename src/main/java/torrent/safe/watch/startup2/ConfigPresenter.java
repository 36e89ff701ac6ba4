/*
 * Caches successful configs in the PreferenceStore and replays the cached one into the Broadcaster
 * on attach. The restore happens before the listener is added, so the replayed value is not saved
 * again. After that, every successful TorrentDetails is stored through setConfig, while failed
 * ones leave the cache alone.
 */
package torrent.safe.watch.startup2;

import torrent.safe.watch.components.Component;
import torrent.safe.watch.data.PreferenceStore;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.model.TorrentDetails;

/**
 * Keeps the last config loaded from the back end in the preferences, and hands it to the broadcaster when the
 * app starts, before the back end answers again.
 */
public final class ConfigPresenter extends Component<Broadcaster> implements Broadcaster.Listener {

    private final PreferenceStore store;

    public ConfigPresenter(PreferenceStore store) {
        this.store = store;
    }

    @Override
    protected void attach(Broadcaster broadcaster) {
        super.attach(broadcaster);
        final TorrentDetails saved = store.getConfig();
        if (saved != null) {
            broadcaster.setValue(saved);
        }
        // only configs that arrive from now on are kept: the defaults the broadcaster starts with are not
        broadcaster.addListener(this, false);
    }

    @Override
    public void onEvent(TorrentDetails details) {
        if (details.isSuccessful()) {
            store.setConfig(details);
        }
    }
}
