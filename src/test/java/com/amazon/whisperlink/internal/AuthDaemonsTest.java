/*
 * Starts a loopback WPServer with the external and internal auth daemons sharing one
 * AuthenticationData, and drives them through TWhisperLinkTransport Thrift clients.
 * authorizeRemote acts as the remote device: it signs a nonce with the guest secret over both
 * transport keys and receives a secret. The tests then build and check HMAC tokens from that
 * secret through the internal daemon. remoteNonces plays the remote side's nonce source across all
 * calls within a test, so each token carries a fresh nonce.
 */
package com.amazon.whisperlink.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amazon.whisperlink.core.platform.PlatformCoreManager;
import com.amazon.whisperlink.platform.PlatformManager;
import com.amazon.whisperlink.service.AuthDaemonExternal;
import com.amazon.whisperlink.service.AuthDaemonInternal;
import com.amazon.whisperlink.service.AuthParameters;
import com.amazon.whisperlink.service.AuthResult;
import com.amazon.whisperlink.service.AuthResultCode;
import com.amazon.whisperlink.service.AuthToken;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.ReturnAuthParameters;
import com.amazon.whisperlink.services.WPServer;
import com.amazon.whisperlink.transport.TWhisperLinkTransport;
import com.amazon.whisperlink.util.EncryptionUtil;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TSocket;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The auth daemons served over Thrift on loopback, called as a remote device and a local app would. */
public class AuthDaemonsTest {
    private final Device host = new Device("host");
    private final Device remote = new Device("remote");
    private final NonceManager remoteNonces = new NonceManager();
    private WPServer server;
    private int port;

    @Before
    public void serve() throws Exception {
        // Makes host the local device; the expected HMACs below rely on host.uuid being the
        // daemons' own id.
        PlatformManager.setPlatformManager(new PlatformCoreManager(host, "host.app"));
        // A single AuthenticationData serves both daemons, so a secret granted through the
        // external service is the one the internal service checks tokens against.
        AuthenticationData authData = new AuthenticationData(new NonceManager());
        server = new WPServer();
        server.register(new AuthDaemonExternalService(authData));
        server.register(new AuthDaemonInternalService(authData));
        // Port 0 lets the system choose a free port; the bound port is returned and used by open.
        port = server.serveLoopback(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void deviceAuthRequestIsAnsweredAtGuestLevel() throws Exception {
        ReturnAuthParameters answer = authorizeRemote();

        // Only the guest level "100" was requested, and exactly that level is granted.
        assertEquals(Collections.singleton("100"), answer.levels.keySet());
        // The fingerprint is keyed by the secret and covers the client nonce with the ids in
        // remote-then-host order.
        assertEquals(hmac(answer.secret, answer.cnonce, remote.uuid, host.uuid), answer.fingerprint);
    }

    @Test
    public void tokenIsIssuedCheckedAndRevoked() throws Exception {
        String secret = authorizeRemote().secret;
        AuthDaemonInternal.Client app = localApp();

        // A token minted by the host lists host.uuid first, while remoteToken lists remote.uuid
        // first; the order of the ids changes the digest.
        AuthToken issued = app.getToken(AuthDaemonExternalService.SERVICE_DESCRIPTION, remote, false);
        assertEquals(hmac(secret, issued.nonce, host.uuid, remote.uuid), issued.hashedSecret);
        AuthResult checked = app.checkToken(remoteToken(secret), "amzn.auth.ex", remote.uuid, 0);
        assertEquals(AuthResultCode.SUCCESS, checked.result);
        assertEquals(100, checked.currentHighLevel);
        // Revoking removes the remote's record, so the same secret then has nothing to be checked
        // against.
        assertTrue(app.revokeToken(remote.uuid));
        assertEquals(AuthResultCode.NO_AUTHORIZATION_RECORD,
                app.checkToken(remoteToken(secret), "amzn.auth.ex", remote.uuid, 0).result);
    }

    @Test
    public void replayedTokenIsRefused() throws Exception {
        AuthToken token = remoteToken(authorizeRemote().secret);
        AuthDaemonInternal.Client app = localApp();
        // This first check uses up the token's nonce; its result is not asserted here.
        app.checkToken(token, "amzn.auth.ex", remote.uuid, 0);

        // The token and its nonce are unchanged, so the second check is refused as a replay.
        assertEquals(AuthResultCode.INVALID_NONCE,
                app.checkToken(token, "amzn.auth.ex", remote.uuid, 0).result);
    }

    private TWhisperLinkTransport open(String sid, String appId) throws Exception {
        // sid selects the service on the server ("amzn.auth.ex" external, "amzn.auth.in"
        // internal), and appId names the calling app.
        TWhisperLinkTransport transport = new TWhisperLinkTransport(new TSocket("127.0.0.1", port),
                TWhisperLinkTransport.CHANNEL_INET, sid, appId);
        transport.open();
        return transport;
    }

    /** The remote device's auth request, with a guest-level proof bound to both endpoints. */
    private ReturnAuthParameters authorizeRemote() throws Exception {
        TWhisperLinkTransport transport = open("amzn.auth.ex", "remote.app");
        try {
            long nonce = remoteNonces.createNonce(host.uuid, false);
            // The guest proof is an HMAC over this connection's local and remote public keys plus
            // the nonce, keyed by the guest secret.
            String proof = EncryptionUtil.hmacEncrypt(new String[]{transport.getLocalPublicKey(),
                    transport.getRemotePublicKey()}, nonce, "GuestSecret".getBytes(StandardCharsets.UTF_8));
            TBinaryProtocol protocol = new TBinaryProtocol(transport);
            return new AuthDaemonExternal.Client(protocol, protocol).authDevice(
                    new AuthParameters(Collections.singletonMap("100", proof), nonce), remote);
        } finally {
            // The answer has already been read in full, so the connection can be closed in all
            // cases.
            transport.close();
        }
    }

    private AuthDaemonInternal.Client localApp() throws Exception {
        // This transport is opened here and never closed by the tests; it stays open for as long
        // as the client is used.
        return new AuthDaemonInternal.Client.Factory().getClient(new TBinaryProtocol(open("amzn.auth.in",
                "local.app")));
    }

    /** A token the remote device presents to the host. */
    private AuthToken remoteToken(String secret) throws Exception {
        // Each call draws a new nonce, so two tokens built from the same secret differ and each
        // can pass once.
        long nonce = remoteNonces.createNonce(host.uuid, false);
        return new AuthToken(hmac(secret, nonce, remote.uuid, host.uuid), nonce);
    }

    /**
     * The parts are hashed in the order given, so callers list the ids in the same order as the
     * side that computes the matching value.
     */
    private static String hmac(String secret, long nonce, String... parts) {
        return EncryptionUtil.hmacEncrypt(parts, nonce, secret.getBytes(StandardCharsets.UTF_8));
    }
}
