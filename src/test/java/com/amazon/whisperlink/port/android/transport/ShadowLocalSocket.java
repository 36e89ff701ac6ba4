/*
 * Backs android.net.LocalSocket with a JDK SocketChannel. The channel is set either by connect,
 * which finds the server's file through ShadowLocalServerSocket.path, or by that shadow's accept.
 * The streams wrap the channel directly. Timeout and buffer-size setters are accepted and ignored,
 * and the peer credentials are made up rather than read from the connection.
 */
package com.amazon.whisperlink.port.android.transport;

import android.net.Credentials;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.Process;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.UnixDomainSocketAddress;
import java.nio.channels.Channels;
import java.nio.channels.SocketChannel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shadow: Robolectric has none for LocalSocket, whose Android implementation is native. This
 * one is a JDK Unix-domain socket (see ShadowLocalServerSocket for where it lives). Read timeouts are
 * not kept, and the peer is this process's uid.
 */
@Implements(LocalSocket.class)
public class ShadowLocalSocket {
    /**
     * Package-private so ShadowLocalServerSocket.accept can set it. It is null until connect or
     * accept runs, and must be set before either stream is requested.
     */
    SocketChannel channel;

    @Implementation
    protected void connect(LocalSocketAddress endpoint) throws IOException {
        // Opens and connects in one blocking step; it fails when no server shadow has bound that
        // name's file.
        channel = SocketChannel.open(
                UnixDomainSocketAddress.of(ShadowLocalServerSocket.path(endpoint.getName())));
    }

    @Implementation
    protected boolean isConnected() {
        return channel != null && channel.isConnected();
    }

    @Implementation
    protected InputStream getInputStream() {
        // The channel is blocking, so reads on this stream wait with no timeout.
        return Channels.newInputStream(channel);
    }

    @Implementation
    protected OutputStream getOutputStream() {
        return Channels.newOutputStream(channel);
    }

    @Implementation
    protected void setSoTimeout(int timeout) {
    }

    @Implementation
    protected void setSendBufferSize(int size) {
    }

    @Implementation
    protected void setReceiveBufferSize(int size) {
    }

    @Implementation
    protected Credentials getPeerCredentials() {
        // The Credentials arguments are pid, uid, gid, so the pid and gid are reported as 0.
        return new Credentials(0, Process.myUid(), 0);
    }

    @Implementation
    protected void close() throws IOException {
        if (channel != null) {
            channel.close();
        }
    }
}
