package com.valtavo.connection.state;

import com.valtavo.connection.VpnState;

/** The server refused the credentials. */
public final class AuthFailedState extends VpnState.ErrorState {
}
