/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding. The key comes from a native method
 * unless bytes are passed in. Each encryption uses a fresh random 16-byte IV and outputs Base64 of
 * the IV followed by the ciphertext, and decryption splits that layout apart again. On any failure
 * both methods return their input unchanged, and null or empty input is returned as is.
 */
package torrent.safe.watch.crypt;

import android.text.TextUtils;
import android.util.Base64;

import java.security.Key;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCrypt implements Crypt {

    public static native String key();

    private final Key key;
    public AesCrypt() {
        // getBytes uses the platform default charset, so the key bytes depend on that charset.
        this(key().getBytes());
    }

    public AesCrypt(byte[] cryptKey) {
        // SecretKeySpec does not check the length here. A key that is not 16, 24 or 32 bytes makes
        // cipher.init throw, and the catch blocks swallow that.
        key = new SecretKeySpec(cryptKey, "AES");
    }

    @Override
    public String encrypt(String original) {
        if (!TextUtils.isEmpty(original)) {
            try {
                final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                final byte[] initVector = new byte[16];
                // A new IV on every call means encrypting the same text twice gives different
                // output.
                final Random random = new SecureRandom();
                for (int i = 0; i < initVector.length; i++) {
                    initVector[i] = (byte) random.nextInt(256);
                }

                final IvParameterSpec ivParams = new IvParameterSpec(initVector);
                cipher.init(Cipher.ENCRYPT_MODE, key, ivParams);
                final byte[] encrypted = cipher.doFinal(original.getBytes());

                // Example: 5 bytes of text pad to one 16-byte block, so the output is 16 IV bytes
                // plus 16 ciphertext bytes, 32 bytes before Base64.
                final byte[] output = new byte[initVector.length + encrypted.length];
                System.arraycopy(initVector, 0, output, 0, initVector.length);
                System.arraycopy(encrypted, 0, output, initVector.length, encrypted.length);

                // Reached only on success; if anything above throws, original still holds the
                // plaintext and is returned.
                original = Base64.encodeToString(output, Base64.NO_WRAP);
            }
            catch (Exception ignored) {}
        }
        return original;
    }

    @Override
    public String decrypt(String original) {
        if (!TextUtils.isEmpty(original)) {
            try {
                final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                final byte[] decoded = Base64.decode(original, Base64.NO_WRAP);

                final byte[] initVector = new byte[16];
                // Fewer than 16 decoded bytes makes this copy throw, and the catch then returns
                // the input.
                System.arraycopy(decoded, 0, initVector, 0, initVector.length);

                final IvParameterSpec ivParams = new IvParameterSpec(initVector);
                cipher.init(Cipher.DECRYPT_MODE, key, ivParams);

                final byte[] toDecrypt = new byte[decoded.length - initVector.length];
                System.arraycopy(decoded, initVector.length, toDecrypt, 0, toDecrypt.length);

                final byte[] decryptedBytes = cipher.doFinal(toDecrypt);
                return new String(decryptedBytes);
            }
            catch (Exception e) {
                // Bad Base64, a wrong key or bad padding all end here and return the input text
                // unchanged.
                return original;
            }
        }
        return original;
    }
}
