/*
 * Factory that registers the local-socket transport under channel id unx and creates
 * TLocalServerSocket listeners and TLocalSocket clients by service name. Secure variants use the
 * same classes with .secure appended to the name, so a service named foo listens securely on
 * foo.secure, apart from its plain socket.
 */
package com.amazon.whisperlink.port.android.transport;

import com.amazon.whisperlink.transport.TCommunicationChannelFactory;
import com.amazon.whisperlink.transport.TInternalCommunicationChannelFactory;
import com.amazon.whisperlink.transport.TransportFeatures;

import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public class TLocalSocketFactory implements TInternalCommunicationChannelFactory {

    public static final String COMM_CHANNEL_ID = "unx";
    private static final String SECURE_ID = ".secure";

    private static final int PRIORITY = 0;

    private TransportFeatures features;

    @Override
    public void stop() {
        // Not needed
    }

    @Override
    public void start() {
        // Not needed
    }

    @Override
    public String getCommunicationChannelId() {
        return COMM_CHANNEL_ID;
    }

    @Override
    public TServerTransport getServerTransport(String serviceName, int timeout) throws TTransportException {
        // The timeout becomes the read-retry timeout of each connection accepted by the server
        // socket.
        return new TLocalServerSocket(serviceName, timeout);
    }

    @Override
    public TTransport getTransport(String serviceName, int timeout) throws TTransportException {
        return new TLocalSocket(serviceName, timeout);
    }

    @Override
    public TServerTransport getSecureServerTransport(String serviceName, int timeout) throws TTransportException {
        return new TLocalServerSocket(serviceName + SECURE_ID, timeout);
    }

    @Override
    public TTransport getSecureTransport(String serviceName, int timeout) throws TTransportException {
        return new TLocalSocket(serviceName + SECURE_ID, timeout);
    }

    @Override
    public TransportFeatures getTransportFeatures() {
        // Features are created once, with priority 0, and then reused; compareTo orders factories
        // by these features.
        if (features == null) {
            features = new TransportFeatures();
            features.setPriority(PRIORITY);
        }
        return features;
    }

    @Override
    public int compareTo(TCommunicationChannelFactory other) {
        return getTransportFeatures().compareTo(other.getTransportFeatures());
    }

    @Override
    public boolean isDiscoverable() {
        return true;
    }
}
