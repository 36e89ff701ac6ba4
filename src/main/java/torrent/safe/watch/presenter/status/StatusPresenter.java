/*
 * Mirrors the TrackerPresenter's user info into the PreferenceStore. On attach it first pushes any
 * saved info into the presenter and then listens, so each later change is written back through
 * setUserInfo.
 */
package torrent.safe.watch.presenter.status;

import torrent.safe.watch.components.Component;
import torrent.safe.watch.data.PreferenceStore;
import torrent.safe.watch.data.engine.tracker.TrackerInfo;
import torrent.safe.watch.data.engine.tracker.TrackerPresenter;

/** Keeps the VPN user info in the preferences: restored into the presenter at start, saved when it changes. */
public final class StatusPresenter extends Component<TrackerPresenter> implements TrackerPresenter.TrackerListener {

    private final PreferenceStore store;

    public StatusPresenter(PreferenceStore store) {
        this.store = store;
    }

    @Override
    protected void attach(TrackerPresenter presenter) {
        super.attach(presenter);
        final TrackerInfo saved = store.getUserInfo();
        if (saved != null) {
            presenter.setValue(saved);
        }
        // Added after the restore and with false, the same flag ConfigPresenter uses so that only
        // later values reach the listener.
        presenter.addListener(this, false);
    }

    @Override
    public void onTrackerInfo(TrackerInfo info) {
        store.setUserInfo(info);
    }
}
