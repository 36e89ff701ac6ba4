/*
 * Encrypts and decrypts byte arrays with a block cipher over little-endian 32-bit words, and wraps
 * it for UTF-8 strings and Base64 text. Encryption packs the data into words and appends the
 * original byte length as an extra word. It then mixes all words over several rounds with a
 * 16-byte key and unpacks every word back to bytes. Decryption undoes the rounds and uses that
 * trailing word to cut off padding and reject inconsistent input, and the string wrappers return
 * null on failure.
 */
package torrent.safe.watch.crypto;

import android.util.Base64;

/**
 * XXTEA block cipher over byte arrays, with UTF-8 and Base64 convenience wrappers.
 * Keys are zero-padded or truncated to 16 bytes.
 */
public final class ShareTextFormatter {

    /**
     * Returns null on any failure, including a null data or key, because getBytes then throws and
     * the catch swallows it.
     */
    public static final byte[] encrypt(String data, String key) {
        try {
            return encryptBytes(data.getBytes("UTF-8"), key.getBytes("UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the same array when it is already 16 bytes; otherwise copies into a zero-filled
     * 16-byte array, so a 20-byte key loses its last 4 bytes.
     */
    private static byte[] padKey(byte[] key) {
        if (key.length == 16) {
            return key;
        }
        byte[] target = new byte[16];
        System.arraycopy(key, 0, target, 0, key.length < 16 ? key.length : 16);
        return target;
    }

    /**
     * Hands the UTF-8 key to decryptBytes, so this decrypts; unformat uses it as its decryption
     * step.
     */
    public static final byte[] encryptWithKey(byte[] data, String key) {
        try {
            return decryptBytes(data, key.getBytes("UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Packing with padded=true adds the length word, so even one byte gives two words and the
     * rounds always run; 5 bytes in become 3 words, 12 bytes out.
     */
    public static final byte[] encryptBytes(byte[] data, byte[] key) {
        if (data.length == 0) {
            return data;
        }
        return intsToBytes(encodeInts(bytesToInts(data, true), bytesToInts(padKey(key), false)), false);
    }

    // When hasLength is set, the last word holds the original byte length and is validated.
    private static byte[] intsToBytes(int[] data, boolean hasLength) {
        int len = data.length << 2;
        if (hasLength) {
            int storedLength = data[data.length - 1];
            len -= 4;
            // Example: three words give 12 bytes, minus 4 for the length word leaves 8, so the
            // stored length must be 5 to 8; anything else, such as the result of a wrong key,
            // returns null.
            if (storedLength < len - 3 || storedLength > len) {
                return null;
            }
            len = storedLength;
        }
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            // Byte i comes from word i/4 shifted right by 8 × (i mod 4) bits, which is
            // little-endian order.
            bytes[i] = (byte) (data[i >>> 2] >>> ((i & 3) << 3));
        }
        return bytes;
    }

    private static int[] bytesToInts(byte[] data, boolean padded) {
        // Rounds up to whole words, so 5 bytes need 2 words.
        int size = (data.length & 3) == 0 ? data.length >>> 2 : (data.length >>> 2) + 1;
        int[] result;
        if (padded) {
            result = new int[size + 1];
            result[size] = data.length;
        } else {
            result = new int[size];
        }
        for (int i = 0; i < data.length; i++) {
            int index = i >>> 2;
            // Masking with 255 keeps sign extension of negative bytes out of the higher bits.
            result[index] = result[index] | ((data[i] & 255) << ((i & 3) << 3));
        }
        return result;
    }

    private static int mix(int sum, int y, int z, int p, int e, int[] key) {
        return ((sum ^ y) + (key[(p ^ e) & 3] ^ z)) ^ (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4)));
    }

    private static int[] encodeInts(int[] input, int[] key) {
        int n = input.length - 1;
        // A single word can only reach here on the decrypt side, from 1 to 4 input bytes, and it
        // is returned untouched.
        if (n < 1) {
            return input;
        }
        // Longer input gets fewer rounds: 3 words (n=2) give 52/3+6 = 23, and 14 words give 9.
        int rounds = (52 / (n + 1)) + 6;
        int p;
        int y;
        int z = input[n];
        int sum = 0;
        while (true) {
            int remaining = rounds - 1;
            if (rounds <= 0) {
                return input;
            }
            // The sum moves by the same constant each round, so decodeInts can start from rounds
            // times that constant.
            sum -= 1640531527;
            int e = (sum >>> 2) & 3;
            p = 0;
            // Each word is updated from its new left neighbour z and its old right neighbour y;
            // after the loop the last word wraps round to the already-updated input[0].
            while (p < n) {
                y = input[p + 1];
                int mixed = input[p] + mix(sum, y, z, p, e, key);
                input[p] = mixed;
                p++;
                z = mixed;
            }
            y = input[0];
            z = input[n] + mix(sum, y, z, p, e, key);
            input[n] = z;
            rounds = remaining;
        }
    }

    public static final String format(String data, String key) {
        byte[] result = encrypt(data, key);
        if (result == null) {
            return null;
        }
        // Flag 2 is Base64.NO_WRAP, so the text has no line breaks.
        return Base64.encodeToString(result, 2);
    }

    public static final byte[] decryptBytes(byte[] data, byte[] key) {
        if (data.length == 0) {
            return data;
        }
        // No length word is added here, because the trailing word written by encryptBytes is
        // already inside the data and intsToBytes reads it back.
        return intsToBytes(decodeInts(bytesToInts(data, false), bytesToInts(padKey(key), false)), true);
    }

    private static int[] decodeInts(int[] input, int[] key) {
        int n = input.length - 1;
        if (n < 1) {
            return input;
        }
        int rounds = (52 / (n + 1)) + 6;
        int y = input[0];
        // Starts from the final sum of encodeInts, with the int overflow wrapping the same way,
        // and undoes one round per pass until the sum is back to 0.
        int sum = rounds * -1640531527;
        while (sum != 0) {
            int e = (sum >>> 2) & 3;
            // Walks the words from last to first, the reverse of encodeInts, so each subtraction
            // sees the same neighbours that the addition used.
            for (int p = n; p > 0; p--) {
                int z = input[p - 1];
                int value = input[p] - mix(sum, y, z, p, e, key);
                input[p] = value;
                y = value;
            }
            int z = input[n];
            y = input[0] - mix(sum, y, z, 0, e, key);
            input[0] = y;
            sum += 1640531527;
        }
        return input;
    }

    public static final String unformat(String base64Data, String key) {
        try {
            // Invalid Base64 throws and is caught, and a failed length check yields null, so both
            // cases return null.
            byte[] bytes = encryptWithKey(Base64.decode(base64Data, 2), key);
            if (bytes == null) {
                return null;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
