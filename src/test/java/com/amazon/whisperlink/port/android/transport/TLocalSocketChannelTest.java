/*
 * Sends a real Thrift call over the "unx" channel: the internal auth daemon is served on the
 * server transport from TLocalSocketFactory, and a TWhisperLinkTransport is built on the same
 * factory's client transport under the same name. The trusted record for "tv" is created first, so
 * the exact map returned by getCurrentAuths proves the call crossed the socket.
 */
package com.amazon.whisperlink.port.android.transport;

import static org.junit.Assert.assertEquals;

import com.amazon.whisperlink.core.platform.PlatformCoreManager;
import com.amazon.whisperlink.internal.AuthDaemonInternalService;
import com.amazon.whisperlink.internal.AuthenticationData;
import com.amazon.whisperlink.internal.NonceManager;
import com.amazon.whisperlink.platform.PlatformManager;
import com.amazon.whisperlink.service.AuthDaemonInternal;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.services.WPServer;
import com.amazon.whisperlink.transport.TWhisperLinkTransport;

import java.util.Collections;
import java.util.UUID;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The "unx" channel, on LocalSocket shadows backed by JDK Unix-domain sockets (Robolectric has none). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowLocalSocket.class, ShadowLocalServerSocket.class})
public class TLocalSocketChannelTest {
    @Test
    public void localSocketChannelCarriesACall() throws Exception {
        PlatformManager.setPlatformManager(new PlatformCoreManager(new Device("host"), "host.app"));
        AuthenticationData authData = new AuthenticationData(new NonceManager());
        // Seeds a known record, so the expected reply is exactly {"tv": 1000}.
        authData.createTrustedAuthRecord(1000, new Device("tv"));
        WPServer server = new WPServer();
        server.register(new AuthDaemonInternalService(authData));
        TLocalSocketFactory channel = new TLocalSocketFactory();
        // A random name gives each run its own socket file in the temp folder.
        String name = "whisperlink." + UUID.randomUUID();
        // Server and client use the same channel id, which ties this server to the factory's
        // transports.
        server.serve(channel.getServerTransport(name, 0), channel.getCommunicationChannelId());
        TWhisperLinkTransport transport = new TWhisperLinkTransport(channel.getTransport(name, 0),
                channel.getCommunicationChannelId(), "amzn.auth.in", null);
        transport.open();

        assertEquals(Collections.singletonMap("tv", 1000), new AuthDaemonInternal.Client.Factory()
                .getClient(new TBinaryProtocol(transport)).getCurrentAuths());
        // The client is closed before the server stops.
        transport.close();
        server.stop();
    }
}
