// Stand-in of the WhisperLink host/platform (not served): a channel to other devices, told when the
// network comes and goes.
package com.amazon.whisperlink.transport;

public interface TExternalCommunicationChannelFactory extends TCommunicationChannelFactory {
    void onNetworkConnected();

    void onNetworkDisconnected();

    /** The public keys of a secure connection; no channel here has any. */
    class SSLKeys {
    }
}
