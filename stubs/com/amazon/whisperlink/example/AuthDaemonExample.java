// Example host of the bundled WhisperLink auth daemons, on the stand-in of the WhisperLink
// host/platform (not served). It does the host's part only: it sets up the platform for this
// device, serves AuthDaemonExternal ("amzn.auth.ex") and AuthDaemonInternal ("amzn.auth.in") over
// Thrift on a loopback TCP port, then calls them as a remote device and a local app would. The
// remote device's side of the protocol (its nonces and proofs) is played here with the bundled
// NonceManager and the platform's HMAC. Run with -v to see the platform's log (info and above).
package com.amazon.whisperlink.example;

import com.amazon.whisperlink.core.platform.PlatformCoreManager;
import com.amazon.whisperlink.internal.AuthDaemonExternalService;
import com.amazon.whisperlink.internal.AuthDaemonInternalService;
import com.amazon.whisperlink.internal.AuthenticationData;
import com.amazon.whisperlink.internal.NonceManager;
import com.amazon.whisperlink.platform.PlatformManager;
import com.amazon.whisperlink.port.android.transport.TLocalSocketFactory;
import com.amazon.whisperlink.service.AuthDaemonExternal;
import com.amazon.whisperlink.service.AuthDaemonInternal;
import com.amazon.whisperlink.service.AuthParameters;
import com.amazon.whisperlink.service.AuthResult;
import com.amazon.whisperlink.service.AuthToken;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.ExtendedInfo;
import com.amazon.whisperlink.service.ReturnAuthParameters;
import com.amazon.whisperlink.service.Route;
import com.amazon.whisperlink.services.WPServer;
import com.amazon.whisperlink.transport.TWhisperLinkTransport;
import com.amazon.whisperlink.util.EncryptionUtil;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TSocket;

public class AuthDaemonExample {
    private static final String[] RESULT_CODES = {"SUCCESS", "USER_REJECTED", "REQUEST_TIMEOUT",
            "NOT_AUTHORIZED", "NO_AUTHORIZATION_RECORD", "INVALID_AUTHORIZATION_RECORD", "INVALID_NONCE",
            "UNKNOWN_FAILURE", "UNKNOWN_DEVICE"};

    public static void main(String[] args) throws Exception {
        boolean verbose = args.length > 0 && args[0].equals("-v");
        Logger.getLogger("whisperlink").setLevel(verbose ? Level.INFO : Level.OFF);

        // The host: this device, its platform and its server.
        Device host = new Device("host-" + UUID.randomUUID());
        host.exInfo = new ExtendedInfo("Example", "JVM");
        PlatformManager.setPlatformManager(new PlatformCoreManager(host,
                "com.amazon.whisperlink.example"));
        AuthenticationData authData = new AuthenticationData(new NonceManager());
        WPServer server = new WPServer();
        server.register(new AuthDaemonExternalService(authData));
        server.register(new AuthDaemonInternalService(authData));
        int port = server.serveLoopback(0);
        Route route = new Route();
        route.setIpv4("127.0.0.1");
        route.setUnsecurePort(port);
        host.routes = Collections.singletonMap(TWhisperLinkTransport.CHANNEL_INET, route);
        System.out.println("host " + host.uuid + " serves amzn.auth.ex and amzn.auth.in on 127.0.0.1:"
                + port);

        // A remote device asks to be authorized at guest level (100).
        Device remote = new Device("remote-" + UUID.randomUUID());
        NonceManager remoteNonces = new NonceManager();
        TWhisperLinkTransport toEx = open(port, "amzn.auth.ex", "com.example.remote");
        long nonce = remoteNonces.createNonce(host.uuid, false);
        String[] keys = {toEx.getLocalPublicKey(), toEx.getRemotePublicKey()};
        AuthParameters request = new AuthParameters(Collections.singletonMap("100",
                EncryptionUtil.hmacEncrypt(keys, nonce, "GuestSecret".getBytes(StandardCharsets.UTF_8))),
                nonce);
        ReturnAuthParameters answer = new AuthDaemonExternal.Client(new TBinaryProtocol(toEx),
                new TBinaryProtocol(toEx)).authDevice(request, remote);
        toEx.close();
        remoteNonces.checkNonce(host.uuid, false, answer.cnonce);
        String secret = answer.secret;
        boolean proven = EncryptionUtil.hmacEncrypt(keys, answer.cnonce,
                "GuestSecret".getBytes(StandardCharsets.UTF_8)).equals(answer.levels.get("100"))
                && hmac(secret, answer.cnonce, remote.uuid, host.uuid).equals(answer.fingerprint);
        System.out.println("remote device: auth request answered, levels " + answer.levels.keySet()
                + ", shared secret received, host's proofs check: " + proven);

        // A local app asks the internal daemon for tokens and checks them.
        TWhisperLinkTransport toIn = open(port, "amzn.auth.in", "com.example.localapp");
        AuthDaemonInternal.Client daemon = new AuthDaemonInternal.Client.Factory()
                .getClient(new TBinaryProtocol(toIn));
        System.out.println("local app: current auths " + daemon.getCurrentAuths());
        AuthToken issued = daemon.getToken(AuthDaemonExternalService.SERVICE_DESCRIPTION, remote, false);
        remoteNonces.checkNonce(host.uuid, false, issued.nonce);
        boolean valid = hmac(secret, issued.nonce, host.uuid, remote.uuid).equals(issued.hashedSecret);
        System.out.println("local app: token issued for the remote device, which finds it valid: " + valid);
        AuthToken presented = remoteToken(remoteNonces, secret, remote, host);
        System.out.println("local app: the remote device's token checked: "
                + text(daemon.checkToken(presented, "amzn.auth.ex", remote.uuid, 0)));
        System.out.println("local app: the same token replayed: "
                + text(daemon.checkToken(presented, "amzn.auth.ex", remote.uuid, 0)));
        boolean revoked = daemon.revokeToken(remote.uuid);
        AuthToken afterRevoke = remoteToken(remoteNonces, secret, remote, host);
        System.out.println("local app: revoked: " + revoked + ", the remote device's next token: "
                + text(daemon.checkToken(afterRevoke, "amzn.auth.ex", remote.uuid, 0)));
        toIn.close();

        // Route <-> URI and the local-socket channel need the Android runtime.
        System.out.println("route <-> URI: not on a plain JVM: CloudInetUri reads the Wi-Fi SSID"
                + " through WifiManager, which needs the Android runtime (CloudInetUriTest runs it under"
                + " Robolectric)");
        try {
            server.serve(new TLocalSocketFactory().getServerTransport("whisperlink.example", 0), "unx");
            System.out.println("local socket: serving on unx 'whisperlink.example'");
        } catch (Throwable e) {
            System.out.println("local socket: the server socket can't be made here: " + e);
        }
        server.stop();
    }

    private static TWhisperLinkTransport open(int port, String sid, String appId) throws Exception {
        TWhisperLinkTransport transport = new TWhisperLinkTransport(new TSocket("127.0.0.1", port),
                TWhisperLinkTransport.CHANNEL_INET, sid, appId);
        transport.open();
        return transport;
    }

    private static String hmac(String secret, long nonce, String... parts) {
        return EncryptionUtil.hmacEncrypt(parts, nonce, secret.getBytes(StandardCharsets.UTF_8));
    }

    /** A token the remote device makes for a call to the host: its own nonce, bound to both uuids. */
    private static AuthToken remoteToken(NonceManager nonces, String secret, Device remote, Device host)
            throws Exception {
        long nonce = nonces.createNonce(host.uuid, false);
        return new AuthToken(hmac(secret, nonce, remote.uuid, host.uuid), nonce);
    }

    private static String text(AuthResult result) {
        return RESULT_CODES[result.result.getValue()] + " (level " + result.currentHighLevel + ")";
    }
}
