/*
 * Models connection states as a small class hierarchy tested with instanceof. Each state also
 * carries a reconnecting flag, which the connection package sets before publishing it.
 */
package com.valtavo.connection;

public class VpnState {
    private boolean reconnecting = false;

    public static final class DisabledState extends VpnState {
    }

    public static final class ConnectingState extends VpnState {
    }

    public static final class ConnectedState extends VpnState {
        /**
         * Construction time in milliseconds since the epoch.
         */
        private final long connectedAt;
        private final String server;

        public ConnectedState(String server) {
            this.server = server;
            this.connectedAt = System.currentTimeMillis();
        }

        public String getServer() {
            return this.server;
        }
    }

    /**
     * Not final, so specific failures can subclass it and still match isError and isStopped.
     */
    public static class ErrorState extends VpnState {
    }

    public static final class MessageState extends VpnState {
        private final String message;

        public MessageState(String message) {
            this.message = message;
        }

        public String getMessage() {
            return this.message;
        }
    }

    public static boolean isConnected(VpnState state) {
        return state instanceof ConnectedState;
    }

    public static boolean isDisabled(VpnState state) {
        return state instanceof DisabledState;
    }

    /**
     * Both message updates and the initial connecting state count as in progress, so connect
     * ignores a repeated request.
     */
    public static boolean isInProgress(VpnState state) {
        return (state instanceof MessageState) || (state instanceof ConnectingState);
    }

    public static boolean isError(VpnState state) {
        return state instanceof ErrorState;
    }

    public static boolean isStopped(VpnState state) {
        return isDisabled(state) || isError(state);
    }

    /**
     * Package-private, so only the connection classes set this flag.
     */
    final void setReconnecting(boolean reconnecting) {
        this.reconnecting = reconnecting;
    }

    public final boolean getReconnecting() {
        return this.reconnecting;
    }
}
