/*
 * One manager creates three nonces for "receiver" and another accepts them in order as coming from
 * "sender". Presenting the second again after the third throws NonceException, so a nonce older
 * than the latest one accepted is refused.
 */
package com.amazon.whisperlink.internal;

import static org.junit.Assert.assertThrows;

import com.amazon.whisperlink.transport.NonceException;

import org.junit.Test;

public class NonceManagerTest {
    @Test
    public void replayOfAnEarlierNonceIsRefused() throws Exception {
        NonceManager sender = new NonceManager();
        NonceManager receiver = new NonceManager();
        long first = sender.createNonce("receiver", false);
        long second = sender.createNonce("receiver", false);
        long third = sender.createNonce("receiver", false);
        receiver.checkNonce("sender", true, first);
        receiver.checkNonce("sender", true, second);
        receiver.checkNonce("sender", true, third);

        assertThrows(NonceException.class, () -> receiver.checkNonce("sender", true, second));
    }
}
