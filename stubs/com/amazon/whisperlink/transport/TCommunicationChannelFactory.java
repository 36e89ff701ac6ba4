// Stand-in of the WhisperLink host/platform (not served): a communication channel (local socket,
// Wi-Fi Direct, ...) as the platform's channel registry sees it.
package com.amazon.whisperlink.transport;

public interface TCommunicationChannelFactory extends Comparable<TCommunicationChannelFactory> {
    void start();

    void stop();

    String getCommunicationChannelId();

    TransportFeatures getTransportFeatures();

    boolean isDiscoverable();
}
