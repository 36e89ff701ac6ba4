/*
 * Drives a connection attempt through an ordered search of locations and servers, and keeps the
 * single current VpnState that listeners see. connect checks locations and credentials, sets
 * ConnectingState and asks the starter to prepare. connectToLocations resolves a location with
 * DnsResolveTask, and connectWithServers starts the first server of a list through the subclass's
 * setServerAddress and startService. Subclasses report service events through setState, which
 * applies the retry rules: authentication failures move to the next server and, when the servers
 * run out, to the next location. Stopping cancels both background tasks and can leave an error to
 * replace the coming disabled state.
 */
package com.valtavo.connection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import com.valtavo.connection.VpnState.ConnectedState;
import com.valtavo.connection.VpnState.ConnectingState;
import com.valtavo.connection.VpnState.DisabledState;
import com.valtavo.connection.VpnState.ErrorState;
import com.valtavo.connection.VpnState.MessageState;
import com.valtavo.connection.state.AuthFailedState;
import com.valtavo.connection.state.MissingCredentialsState;
import com.valtavo.connection.state.NoLocationsState;
import com.valtavo.connection.state.NoNetworkState;
import com.valtavo.connection.state.RetryAuthFailedState;

public abstract class VpnConnection {
    /**
     * Counts AuthFailedState reports since connectToLocations reset it; only the first one moves
     * on to the next server.
     */
    private int authRetries;
    private AsyncTask connectTask;

    protected final Context context;
    /**
     * Error to show in place of the next DisabledState; it is set by cancelAndStop and cleared by
     * connect.
     */
    private ErrorState fallbackState;
    private String[] locations;
    private final String name;
    private String[] servers;
    /**
     * Copied onto each accepted state as its reconnecting flag; cleared once an attempt ends
     * connected, disabled, or in an error that is not retried.
     */
    private boolean pendingReset;
    private long tunnelTimeout;
    private AsyncTask resolveTask;
    /**
     * Position in servers; reset to 0 by connectWithServers and only moved forward by
     * tryNextServer.
     */
    private int serverIndex;
    private int locationIndex;
    private VpnState state = new DisabledState();
    private String certAlias;
    private boolean reconnecting;
    private long rekeyTimeout;
    private String remoteId;
    private StateListener listener;
    private long keepaliveTimeout;
    private int retryCount;

    public interface StateListener {
        void onStateChanged(VpnConnection vpnConnection, VpnState vpnState);
    }

    protected abstract String getPassword();

    protected abstract String getUsername();

    public abstract void setPassword(String str);

    protected abstract void setServerAddress(String str);

    public abstract void setUsername(String str);

    protected abstract void startService();

    protected abstract void stopService();

    public abstract void importCertificate(InputStream inputStream) throws de.blinkt.openvpn.core.ConfigParser.ConfigParseError, IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException;

    protected VpnConnection(String name, Context context) {
        this.name = name;
        this.context = context;
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    public final void connect(ConnectionStarter starter, boolean reconnecting) {
        // A connect while already connected or in progress starts nothing; the current state is
        // re-sent so that the caller still gets a callback.
        if (VpnState.isConnected(this.state) || VpnState.isInProgress(this.state)) {
            if (this.listener != null) {
                this.listener.onStateChanged(this, this.state);
                return;
            }
            return;
        }
        if (this.locations != null) {
            if (this.locations.length != 0) {
                String username = getUsername();
                String password = getPassword();
                // Credentials come from the subclass; a null or empty username or password stops
                // here, before any connecting state is set.
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                    setState(new MissingCredentialsState());
                    return;
                }
                this.pendingReset = reconnecting;
                this.fallbackState = null;
                setState(new ConnectingState());
                starter.openVpnPrepare();
                return;
            }
        }
        // Null and empty locations both end in NoLocationsState.
        setState(new NoLocationsState());
    }

    public void fail(ErrorState errorState) {
        // Once the connection has stopped, further failures are ignored so that the first error is
        // not overwritten.
        if (VpnState.isDisabled(this.state) || VpnState.isError(this.state)) {
            return;
        }
        this.cancelAndStop(false, errorState);
    }

    protected final void setState(VpnState vpnState) {
        // an error state is not replaced by a disabled state
        if (!VpnState.isError(this.state) || !VpnState.isDisabled(vpnState)) {
            // Accepted states inherit the pending reconnect flag before they become current.
            vpnState.setReconnecting(this.pendingReset);
            this.state = vpnState;
            if (VpnState.isConnected(vpnState)) {
                if (this.reconnecting && !TextUtils.isEmpty(this.remoteId)) {
                    // When both the reconnecting flag and a remote id are set, a ServerCheckTask
                    // is started on the connected server. The method then returns without
                    // notifying the listener and without clearing pendingReset.
                    this.connectTask = new ServerCheckTask(this, ((ConnectedState) vpnState).getServer(), this.remoteId, this.tunnelTimeout, this.keepaliveTimeout, this.rekeyTimeout, this.retryCount).execute(new Void[0]);
                    return;
                } else {
                    this.pendingReset = false;
                }
            } else if (VpnState.isDisabled(vpnState)) {
                // After cancelAndStop was given an error, the disabled report is swapped for that
                // error, which is what the listener then receives.
                if (this.fallbackState != null) {
                    this.state = this.fallbackState;
                }
                this.pendingReset = false;
            } else if (VpnState.isError(vpnState)) {
                if (vpnState instanceof RetryAuthFailedState) {
                    tryNextServer();
                } else if (vpnState instanceof AuthFailedState) {
                    // Worked example: the first AuthFailedState raises authRetries to 1 and tries
                    // the next server; a second one raises it to 2 and is only reported. A
                    // RetryAuthFailedState advances on every occurrence.
                    this.authRetries++;
                    if (this.authRetries <= 1) {
                        tryNextServer();
                    }
                } else {
                    this.pendingReset = false;
                }
            }
            if (this.listener != null) {
                this.listener.onStateChanged(this, this.state);
            }
        }
    }

    public final void disconnect(boolean reconnecting) {
        disconnectNotify(reconnecting, false);
    }

    public final void disconnectNotify(boolean reconnecting, boolean silent) {
        if (VpnState.isDisabled(this.state) || VpnState.isError(this.state)) {
            if (this.listener != null && !silent) {
                this.listener.onStateChanged(this, this.state);
                return;
            }
            return;
        }
        this.cancelAndStop(reconnecting, null);
    }

    public final void setLocations(String[] locations) {
        this.locations = locations;
    }

    /**
     * The list must be non-empty, because index 0 is read without a check.
     */
    final void connectWithServers(String[] servers) {
        this.servers = servers;
        this.serverIndex = 0;
        this.connectToServer(this.servers[this.serverIndex]);
    }

    public String getName() {
        return this.name;
    }

    public final void setCertAlias(String certAlias) {
        this.certAlias = certAlias;
    }

    public final VpnState getState() {
        return this.state;
    }

    /**
     * Sets the connected state directly, skipping setState's error guard and server check, and
     * clears pendingReset unconditionally.
     */
    final void setConnectedState(String server) {
        this.state = new ConnectedState(server);
        this.state.setReconnecting(this.pendingReset);
        this.pendingReset = false;
        if (this.listener != null) {
            this.listener.onStateChanged(this, this.state);
        }
    }

    public final void setDisconnected() {
        this.setState(new DisabledState());
    }

    /**
     * Moving past the last location stops the connection with RetryAuthFailedState as the
     * fallback, so the listener ends on that error rather than on disabled.
     */
    private void tryNextLocation() {
        if (this.locations != null) {
            this.locationIndex++;
            if (this.locationIndex < this.locations.length) {
                this.setState(new MessageState("Location switching"));
                this.resolveServer(this.locations[this.locationIndex]);
            } else {
                this.cancelAndStop(false, new RetryAuthFailedState());
            }
        }
    }

    /**
     * Null servers make this a no-op; moving past the last server hands the search to the next
     * location.
     */
    final void tryNextServer() {
        if (this.servers != null) {
            this.serverIndex++;
            if (this.serverIndex < this.servers.length) {
                this.setState(new MessageState("Server switching"));
                this.connectToServer(this.servers[this.serverIndex]);
            } else {
                this.tryNextLocation();
            }
        }
    }

    /**
     * Restarts the search at the first location with a fresh auth retry count; locations must be
     * non-null and non-empty.
     */
    public final void connectToLocations() {
        this.locationIndex = 0;
        this.authRetries = 0;
        this.resolveServer(this.locations[this.locationIndex]);
    }

    public void stop() {
        this.disconnect(false);
        // If the connection already ended in an error, setState keeps that error instead of this
        // disabled state.
        this.setState(new DisabledState());
    }

    /**
     * Cancels any pending resolve and connect tasks and records the reconnect flag and the error
     * to show once the subclass reports disabled. Only then does it ask the subclass to stop its
     * service.
     */
    private void cancelAndStop(boolean reconnecting, ErrorState errorState) {
        if (this.resolveTask != null) {
            this.resolveTask.cancel(true);
            this.resolveTask = null;
        }
        if (this.connectTask != null) {
            this.connectTask.cancel(true);
            this.connectTask = null;
        }
        this.pendingReset = reconnecting;
        this.fallbackState = errorState;
        this.stopService();
    }

    private void connectToServer(String server) {
        this.setServerAddress(server);
        this.startService();
    }

    private void resolveServer(String server) {
        // A running lookup is cancelled first so that only the newest one is tracked.
        if (this.resolveTask != null) {
            this.resolveTask.cancel(true);
        }
        if (this.isNetworkAvailable()) {
            this.resolveTask = new DnsResolveTask(this, this.certAlias).execute(new String[]{server});
            return;
        }
        this.setState(new NoNetworkState());
    }

    private boolean isNetworkAvailable() {
        // "connectivity" is Context.CONNECTIVITY_SERVICE; a missing manager or no active network
        // counts as offline.
        ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService("connectivity");
        if (connectivityManager == null || connectivityManager.getActiveNetworkInfo() == null) {
            return false;
        }
        return connectivityManager.getActiveNetworkInfo().isConnected();
    }
}
