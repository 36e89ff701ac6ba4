/*
 * Keeps the current VpnState of one VpnConnection in a StateStore and passes each change to
 * SettingsListener observers. It registers itself as the session's state listener, so
 * onStateChanged feeds setValue. It also registers as a connectivity listener that disconnects a
 * connected session when the network drops. switchSession swaps in another session only while the
 * old one is idle, and the connected flag is set only during that swap.
 */
package torrent.safe.watch.data.engine;

import android.content.Context;

import com.valtavo.connection.PermissionCallback;
import com.valtavo.connection.VpnConnection;
import com.valtavo.connection.VpnState;

import torrent.safe.watch.async.TaskRunner;
import torrent.safe.watch.components.ComponentRegistry;
import torrent.safe.watch.components.Component;
import torrent.safe.watch.components.StateStore;
import torrent.safe.watch.playback.NetworkMonitor;

public final class EnginePresenter
        extends StateStore<VpnState, EnginePresenter.SettingsListener>
        implements VpnConnection.StateListener, NetworkMonitor.ConnectivityListener {
    private Context context;
    private VpnConnection session;
    private boolean connected;
    /**
     * Written by setAutoStart and set to true by onStateChanged once the state is stopped or
     * connected; isFinished reads it.
     */
    private boolean finished;

    @SafeVarargs
    public EnginePresenter(Context context, VpnConnection session, NetworkMonitor monitor,
                           Component<EnginePresenter>... components) {
        // Seeds the store with whatever state the session already has, so listeners start from it
        // rather than from null.
        super(session.getState());
        this.context = context;
        this.session = session;
        this.session.setListener(this);
        // Component registration is handed to TaskRunner.execute rather than run inline in the
        // constructor.
        TaskRunner.execute(() -> registerComponents(components));
        monitor.addListener(this, false);
    }

    private void registerComponents(Component[] components) {
        new ComponentRegistry<>(this, components);
    }

    public VpnConnection getSession() {
        return session;
    }

    public EnginePresenter setAutoStart(boolean autoStart) {
        this.finished = autoStart;
        return this;
    }

    public void switchSession(VpnConnection newSession) {
        // No swap when the new session is an instance of the current session's class, or while the
        // current one is connected or connecting.
        if (session.getClass().isInstance(newSession)) {
            return;
        }
        if (VpnState.isConnected(session.getState()) ||
                VpnState.isInProgress(session.getState())) {
            return;
        }
        // Detach the old session first so its later callbacks no longer reach this presenter.
        session.setListener(null);
        session = newSession;
        session.setListener(this);
        // connected is true only around this setValue, so any dispatch made during it passes true
        // to listeners; ordinary updates pass false.
        connected = true;
        setValue(newSession.getState());
        connected = false;
    }

    @Override
    public void onStateChanged(VpnConnection connection, VpnState state) {
        setValue(state);
        if (VpnState.isStopped(state) || VpnState.isConnected(state)) {

            finished = true;
        }
    }

    // The answer to the VPN permission that a connect asked for (VpnPrepareActivity): a grant goes on
    // to the current session's locations, a refusal stops it.
    public PermissionCallback getPermissionCallback() {
        // The callback reads session from the presenter when the answer arrives, so after a
        // switchSession it acts on the new session.
        return new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                session.connectToLocations();
            }

            @Override
            public void onPermissionDenied() {
                session.stop();
            }
        };
    }

    public Context getContext() {
        return context;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    protected void dispatch(SettingsListener listener, VpnState state) {
        listener.onVpnStateChanged(state, connected);
    }

    @Override
    public void onConnectivityChanged(boolean connected) {
        // The parameter shadows the connected field; here it is the network state, and only its
        // loss is acted on.
        if (!connected && VpnState.isConnected(session.getState())) {
            session.disconnect(false);
        }
    }

    public interface SettingsListener {
        void onVpnStateChanged(VpnState state, boolean connected);
    }
}
