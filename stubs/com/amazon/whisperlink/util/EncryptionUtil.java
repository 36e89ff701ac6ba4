// Stand-in of the WhisperLink host/platform (not served): the random source and the keyed hash that
// proofs and tokens are made of: HMAC-SHA256 over each part (UTF-8, each followed by a zero byte) and
// the nonce (8 bytes, big-endian), in Base64.
package com.amazon.whisperlink.util;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionUtil {
    public static final SecureRandom randomGenerator = new SecureRandom();

    public static String base64Encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    public static String hmacEncrypt(String[] parts, long nonce, byte[] key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            for (String part : parts) {
                mac.update(String.valueOf(part).getBytes(StandardCharsets.UTF_8));
                mac.update((byte) 0);
            }
            mac.update(ByteBuffer.allocate(8).putLong(nonce).array());
            return base64Encode(mac.doFinal());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
