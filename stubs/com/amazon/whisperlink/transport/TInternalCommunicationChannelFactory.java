// Stand-in of the WhisperLink host/platform (not served): a channel between processes of this device,
// addressed by service name.
package com.amazon.whisperlink.transport;

import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public interface TInternalCommunicationChannelFactory extends TCommunicationChannelFactory {
    TServerTransport getServerTransport(String serviceName, int timeout) throws TTransportException;

    TTransport getTransport(String serviceName, int timeout) throws TTransportException;

    TServerTransport getSecureServerTransport(String serviceName, int timeout) throws TTransportException;

    TTransport getSecureTransport(String serviceName, int timeout) throws TTransportException;
}
