/*
 * Sets the session's username and password from tracker info. It reapplies on each tracker update,
 * each client-mode state change and each successful details event. A missing-credentials state
 * instead calls onInfo on the tracker; the new info comes back through onTrackerInfo.
 */
package torrent.safe.watch.connection;

import com.valtavo.connection.VpnConnection;
import com.valtavo.connection.VpnState;
import com.valtavo.connection.state.MissingCredentialsState;

import torrent.safe.watch.data.engine.EnginePresenter;
import torrent.safe.watch.data.engine.tracker.TrackerInfo;
import torrent.safe.watch.data.engine.tracker.TrackerPresenter;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.model.TorrentDetails;

public final class TunnelStatusHandler extends BasePresenter
        implements Broadcaster.Listener, TrackerPresenter.TrackerListener {

    private Broadcaster repository;
    private final TrackerPresenter tunnel;

    public TunnelStatusHandler(Broadcaster repository, TrackerPresenter tunnel) {
        this.repository = repository;
        this.tunnel = tunnel;
    }

    @Override
    protected void attach(EnginePresenter owner) {
        super.attach(owner);
        tunnel.addListener(this);
        repository.addListener(this);
    }

    @Override
    public void onTrackerInfo(TrackerInfo data) {
        applyTunnelInfo(data);
    }

    @Override
    public void onVpnStateChanged(VpnState state, boolean clientMode) {
        if (clientMode) {
            applyTunnelInfo(tunnel.getCurrent());
        } else if (state instanceof MissingCredentialsState) {
            // Asks the tracker for fresh info rather than reusing the current value.
            tunnel.onInfo();
        }
    }

    @Override
    public void onEvent(TorrentDetails details) {
        if (details.isSuccessful()) {
            applyTunnelInfo(tunnel.getCurrent());
        }
    }

    private void applyTunnelInfo(TrackerInfo data) {
        VpnConnection connection = getOwner().getSession();
        // The username joins the repository's current comment and the tracker name: comment "ab"
        // and name "cd" give "abcd". The password is the tracker hash.
        connection.setUsername(repository.getCurrent().getComment() + data.getName());
        connection.setPassword(data.getHash());
    }
}
