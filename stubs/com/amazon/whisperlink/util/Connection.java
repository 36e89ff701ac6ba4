// Stand-in of the WhisperLink host/platform (not served): a connection to a service on a device,
// through the device's route (see TTransportManager), over the binary protocol.
package com.amazon.whisperlink.util;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.transport.TTransportManager;
import com.amazon.whisperlink.transport.TWhisperLinkTransport;

import org.apache.thrift.TException;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TTransportException;

public class Connection<T extends TServiceClient> {
    private final Device device;
    private final Description description;
    private final TServiceClientFactory<T> factory;
    private TWhisperLinkTransport transport;

    public Connection(Device device, Description description, TServiceClientFactory<T> factory) {
        this.device = device;
        this.description = description;
        this.factory = factory;
    }

    public T connect() throws TException {
        this.transport = TTransportManager.getTransportManager().getTransport(this.device,
                this.description.sid, 0);
        if (this.transport == null) {
            throw new TTransportException(TTransportException.NOT_OPEN, "No route to device "
                    + WhisperLinkUtil.printDeviceUuid(this.device));
        }
        this.transport.open();
        return this.factory.getClient(new TBinaryProtocol(this.transport));
    }

    public TWhisperLinkTransport getWhisperLinkTransport() {
        return this.transport;
    }

    public void close() {
        if (this.transport != null) {
            this.transport.close();
        }
    }
}
