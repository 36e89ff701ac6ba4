package com.valtavo.connection.state;

import com.valtavo.connection.VpnState;

/** An authentication failure after the server was unreachable, or every server and location tried. */
public final class RetryAuthFailedState extends VpnState.ErrorState {
}
