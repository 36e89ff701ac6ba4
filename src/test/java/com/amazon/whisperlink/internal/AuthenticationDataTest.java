/*
 * Runs AuthenticationData against a PlatformCoreManager that has the internal auth daemon
 * registered for host.app. One test checks that a trusted record written by one instance is loaded
 * by a fresh one. The other checks that a token minted for the internal route passes once and is
 * refused when its nonce is reused.
 */
package com.amazon.whisperlink.internal;

import static org.junit.Assert.assertEquals;

import com.amazon.whisperlink.core.platform.PlatformCoreManager;
import com.amazon.whisperlink.platform.PlatformManager;
import com.amazon.whisperlink.service.AuthResultCode;
import com.amazon.whisperlink.service.AuthToken;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.util.ThreadUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;

public class AuthenticationDataTest {
    private final Device host = new Device("host");

    @Before
    public void platform() {
        PlatformCoreManager platform = new PlatformCoreManager(host, "host.app");
        platform.registerService(AuthDaemonInternalService.SERVICE_DESCRIPTION, "host.app");
        PlatformManager.setPlatformManager(platform);
    }

    @Test
    public void newRecordIsStoredAndReloaded() throws Exception {
        new AuthenticationData(new NonceManager()).createTrustedAuthRecord(1000, new Device("tv"));
        CountDownLatch stored = new CountDownLatch(1);
        // Queues a countdown on ThreadUtils' worker and waits up to 5 s for it, giving queued work
        // time to run before the reload. The await result is not checked, so a timeout falls
        // through to the assertion.
        ThreadUtils.runInWorker(stored::countDown);
        stored.await(5, TimeUnit.SECONDS);

        AuthenticationData reloaded = new AuthenticationData(new NonceManager());
        // The level is read back under the device's id "tv" from a new instance, which has only
        // stored data to go on.
        assertEquals(Integer.valueOf(1000), reloaded.getCurrentLevels().get("tv"));
    }

    @Test
    public void internalRouteTokenIsAcceptedOnceOnly() throws Exception {
        AuthenticationData data = new AuthenticationData(new NonceManager());
        AuthToken token = data.getTokenForInternalRoute(AuthDaemonInternalService.SERVICE_DESCRIPTION,
                "app");

        // The host checks its own token, so host.uuid is the peer id; the second identical check
        // fails on the already used nonce.
        assertEquals(AuthResultCode.SUCCESS, data.checkToken(token, "amzn.auth.in", host.uuid, 0).result);
        assertEquals(AuthResultCode.INVALID_NONCE,
                data.checkToken(token, "amzn.auth.in", host.uuid, 0).result);
    }
}
