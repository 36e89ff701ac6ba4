package com.valtavo.connection.state;

import com.valtavo.connection.VpnState;

/** The tunnel profile can't be started as it stands. */
public final class InvalidProfileState extends VpnState.ErrorState {
}
