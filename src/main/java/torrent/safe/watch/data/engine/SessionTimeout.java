/*
 * A VpnConnection error state holding the timeout, in milliseconds, given at construction.
 */
package torrent.safe.watch.data.engine;

import com.valtavo.connection.VpnState;

public final class SessionTimeout extends VpnState.ErrorState {
    private final long timeoutMillis;

    public SessionTimeout(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }
}
