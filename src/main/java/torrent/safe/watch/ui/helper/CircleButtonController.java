/*
 * Maps a VPN connection state onto the circle button's display state: 0 when connected, -1 while
 * in progress and 1 when stopped.
 */
package torrent.safe.watch.ui.helper;

import com.valtavo.connection.VpnState;

import torrent.safe.watch.ui.widget.CircleButtonView;

public class CircleButtonController {

    private CircleButtonView button;

    public CircleButtonController(CircleButtonView button) {
        this.button = button;
    }

    /**
     * The checks run in order, so connected wins if more than one applies. A state matching none
     * of them leaves the button unchanged.
     */
    public void updateState(VpnState state) {
        if (VpnState.isConnected(state)) {
            button.setState(0);
        } else if (VpnState.isInProgress(state)) {
            button.setState(-1);
        } else if (VpnState.isStopped(state)) {
            button.setState(1);
        }
    }
}
