package com.valtavo.connection.state;

import com.valtavo.connection.VpnState;

/** The back end is not set up. */
public final class NotInitializedState extends VpnState.ErrorState {
}
