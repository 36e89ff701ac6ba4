/*
 * Backs android.net.LocalServerSocket with a JDK Unix-domain ServerSocketChannel bound to
 * "<name>.sock" in java.io.tmpdir. accept wraps each accepted channel in a new LocalSocket by
 * setting its ShadowLocalSocket channel directly, so both ends of a connection are JDK channels.
 * ShadowLocalSocket.connect finds the same file through path.
 */
package com.amazon.whisperlink.port.android.transport;

import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import java.io.IOException;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.channels.ServerSocketChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/** Test shadow: a LocalServerSocket as a JDK Unix-domain server socket in the temp folder. */
@Implements(LocalServerSocket.class)
public class ShadowLocalServerSocket {
    private String name;
    private ServerSocketChannel channel;

    /**
     * Package-private so the client shadow resolves exactly the same file. The socket name must
     * therefore be usable as a file name.
     */
    static Path path(String name) {
        return Paths.get(System.getProperty("java.io.tmpdir"), name + ".sock");
    }

    @Implementation
    protected void __constructor__(String name) throws IOException {
        this.name = name;
        // A file left over from an earlier run would make bind fail, so it is removed first.
        Files.deleteIfExists(path(name));
        channel = ServerSocketChannel.open(StandardProtocolFamily.UNIX);
        channel.bind(UnixDomainSocketAddress.of(path(name)));
    }

    @Implementation
    protected LocalSocketAddress getLocalSocketAddress() {
        return new LocalSocketAddress(name);
    }

    @Implementation
    protected LocalSocket accept() throws IOException {
        // An accepted socket never goes through connect, so its shadow's channel is filled in
        // here.
        LocalSocket socket = new LocalSocket();
        ((ShadowLocalSocket) Shadow.extract(socket)).channel = channel.accept();
        return socket;
    }

    @Implementation
    protected void close() throws IOException {
        channel.close();
        // The file is removed after closing, so the same name can be bound again.
        Files.deleteIfExists(path(name));
    }
}
