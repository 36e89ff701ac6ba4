// Stand-in for OpenVPN for Android (de.blinkt.openvpn, ics-openvpn), which is not served: no tunnel
// is made. Called members only; a started profile goes through connecting to connected, and a
// stop brings it back to not connected, reported to the VpnStatus state listeners.
package de.blinkt.openvpn.core;

import java.util.concurrent.CopyOnWriteArrayList;

public class VpnStatus {
    private static final CopyOnWriteArrayList<StateListener> stateListener = new CopyOnWriteArrayList<>();

    public interface StateListener {
        void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level);
    }

    public static void addStateListener(StateListener sl) {
        if (!stateListener.contains(sl)) {
            // Nothing is replayed here; ics-openvpn at once sends a new listener the last known
            // state.
            stateListener.add(sl);
        }
    }

    public static void removeStateListener(StateListener sl) {
        stateListener.remove(sl);
    }

    static void updateStateString(String state, String msg, int resid, ConnectionStatus level) {
        for (StateListener sl : stateListener) {
            sl.updateState(state, msg, resid, level);
        }
    }
}
