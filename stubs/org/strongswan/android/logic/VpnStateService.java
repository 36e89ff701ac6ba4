// Stand-in for the strongSwan VPN client (org.strongswan.android), which is not served: no tunnel is
// made. Called members only; a start goes through connecting to connected, a stop back to
// disabled, reported to the VpnStateService listeners.
package org.strongswan.android.logic;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.concurrent.CopyOnWriteArrayList;

public class VpnStateService extends Service {
    private static final CopyOnWriteArrayList<VpnStateListener> mListeners = new CopyOnWriteArrayList<>();
    private static State mState = State.DISABLED;
    private static ErrorState mError = ErrorState.NO_ERROR;

    private final IBinder mBinder = new LocalBinder();

    public enum State {
        DISABLED,
        CONNECTING,
        CONNECTED,
        DISCONNECTING
    }

    public enum ErrorState {
        NO_ERROR,
        AUTH_FAILED,
        PEER_AUTH_FAILED,
        UNREACHABLE,
        NOT_INITIALIZED
    }

    public interface VpnStateListener {
        void stateChanged();
    }

    public class LocalBinder extends Binder {
        public VpnStateService getService() {
            return VpnStateService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public void registerListener(VpnStateListener listener) {
        mListeners.add(listener);
    }

    public void unregisterListener(VpnStateListener listener) {
        mListeners.remove(listener);
    }

    public State getState() {
        return mState;
    }

    public ErrorState getErrorState() {
        return mError;
    }

    /** Called by CharonVpnService on the main thread. */
    static void setState(State state) {
        mState = state;
        // Every change clears the error, so getErrorState only ever gives NO_ERROR here, whereas
        // strongSwan reports failures such as AUTH_FAILED.
        mError = ErrorState.NO_ERROR;
        for (VpnStateListener listener : mListeners) {
            listener.stateChanged();
        }
    }
}
