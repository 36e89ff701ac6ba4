package com.valtavo.connection.state;

import com.valtavo.connection.VpnState;

/** No network was up when a location was to be resolved. */
public final class NoNetworkState extends VpnState.ErrorState {
}
