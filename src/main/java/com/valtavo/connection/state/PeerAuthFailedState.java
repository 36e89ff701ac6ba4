package com.valtavo.connection.state;

import com.valtavo.connection.VpnState;

/** The server's certificate was refused. */
public final class PeerAuthFailedState extends VpnState.ErrorState {
}
