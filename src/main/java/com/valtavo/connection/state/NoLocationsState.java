package com.valtavo.connection.state;

import com.valtavo.connection.VpnState;

/** A connect was asked for with no location to try. */
public final class NoLocationsState extends VpnState.ErrorState {
}
