/*
 * Shows an error through the navigator when the owner reports a state in which the VPN cannot
 * connect. A no-network state gets its own network message. Authentication failure, retried
 * authentication failure and an empty location list share one message, built from a format string
 * and the application name. Every other state is ignored, whatever the clientMode flag.
 */
package torrent.safe.watch.connection;

import com.valtavo.connection.VpnState;
import com.valtavo.connection.state.AuthFailedState;
import com.valtavo.connection.state.NoLocationsState;
import com.valtavo.connection.state.NoNetworkState;
import com.valtavo.connection.state.RetryAuthFailedState;

import torrent.safe.watch.R;
import torrent.safe.watch.components.Component;
import torrent.safe.watch.data.engine.EnginePresenter;
import torrent.safe.watch.ui.AppNavigator;

public final class ConnectionErrorHandler extends Component<EnginePresenter>
        implements EnginePresenter.SettingsListener {

    private final AppNavigator view;

    public ConnectionErrorHandler(AppNavigator view) {
        this.view = view;
    }

    @Override
    protected void attach(EnginePresenter owner) {
        super.attach(owner);
        owner.addListener(this);
    }

    @Override
    public void onVpnStateChanged(VpnState state, boolean clientMode) {
        if (state instanceof NoNetworkState) {
            view.showError(R.string.network_error,
                    R.string.no_internet_connection_error_msg);
        } else if (state instanceof AuthFailedState
                || state instanceof RetryAuthFailedState
                || state instanceof NoLocationsState) {
            view.showError(R.string.connection_error, buildErrorMessage());
        }
    }

    /**
     * The application name fills the placeholder of the cannot-connect message, resolved from the
     * owner's context on each call.
     */
    private String buildErrorMessage() {
        return getOwner().getContext().getString(R.string.cannot_connect_vpn_error_msg,
                getOwner().getContext().getString(R.string.application_name));
    }
}
