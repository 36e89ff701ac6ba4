package com.valtavo.connection.state;

import com.valtavo.connection.VpnState;

/** A connect was asked for without a username or password. */
public final class MissingCredentialsState extends VpnState.ErrorState {
}
