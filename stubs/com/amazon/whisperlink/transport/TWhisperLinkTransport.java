// Stand-in of the WhisperLink host/platform (not served): the transport every WhisperLink call runs
// on, wrapping a channel's transport. The caller opens it with a header naming the service it calls
// and its own app id; the host reads that header on accept (see WPServer). The stand-in has no TLS:
// its "public keys" are the two TCP endpoints ("address:port"), unique to one connection and seen
// mirrored by the two ends, so proofs bound to them stay bound to that connection, but nothing is
// encrypted. A local socket has no keys; its peer app id comes from the socket's credentials.
package com.amazon.whisperlink.transport;

import com.amazon.whisperlink.port.android.transport.TLocalSocket;

import java.net.Socket;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TSocket;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public class TWhisperLinkTransport extends TTransport {
    public static final String CHANNEL_INET = "inet";
    private final TTransport transport;
    private final String channel;
    private final boolean caller;
    private String serviceId;
    private String appId;

    /** The caller's end: open() connects and sends the header. */
    public TWhisperLinkTransport(TTransport transport, String channel, String serviceId, String appId) {
        this(transport, channel, true);
        this.serviceId = serviceId;
        this.appId = appId;
    }

    private TWhisperLinkTransport(TTransport transport, String channel, boolean caller) {
        this.transport = transport;
        this.channel = channel;
        this.caller = caller;
    }

    /** The host's end of an accepted connection, with the caller's header read. */
    public static TWhisperLinkTransport accept(TTransport accepted, String channel) throws TException {
        TWhisperLinkTransport result = new TWhisperLinkTransport(accepted, channel, false);
        TBinaryProtocol header = new TBinaryProtocol(accepted);
        result.serviceId = header.readString();
        String appId = header.readString();
        result.appId = appId.isEmpty() ? null : appId;
        return result;
    }

    public String getServiceId() {
        return this.serviceId;
    }

    public String getChannel() {
        return this.channel;
    }

    /** The app at the other end: the caller's own claim on TCP, the socket's credentials locally. */
    public String getPeerAppId() {
        if (this.transport instanceof TLocalSocket) {
            return ((TLocalSocket) this.transport).getPeerAppId();
        }
        return this.caller ? null : this.appId;
    }

    public String getLocalPublicKey() {
        Socket socket = socket();
        return socket == null ? null : socket.getLocalAddress().getHostAddress() + ":" + socket.getLocalPort();
    }

    public String getRemotePublicKey() {
        Socket socket = socket();
        return socket == null ? null : socket.getInetAddress().getHostAddress() + ":" + socket.getPort();
    }

    private Socket socket() {
        return this.transport instanceof TSocket ? ((TSocket) this.transport).getSocket() : null;
    }

    public boolean isOpen() {
        return this.transport.isOpen();
    }

    public void open() throws TTransportException {
        if (!this.transport.isOpen()) {
            this.transport.open();
        }
        if (this.caller) {
            TBinaryProtocol header = new TBinaryProtocol(this.transport);
            try {
                header.writeString(this.serviceId);
                header.writeString(this.appId == null ? "" : this.appId);
            } catch (TException e) {
                throw new TTransportException(e);
            }
            this.transport.flush();
        }
    }

    public void close() {
        this.transport.close();
    }

    public int read(byte[] buf, int off, int len) throws TTransportException {
        return this.transport.read(buf, off, len);
    }

    public void write(byte[] buf, int off, int len) throws TTransportException {
        this.transport.write(buf, off, len);
    }

    public void flush() throws TTransportException {
        this.transport.flush();
    }
}
