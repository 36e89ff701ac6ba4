/*
 * Wraps ShareTextFormatter with a fixed key and an optional prefix. Encrypt formats the text and
 * prepends the prefix when the prefix is non-empty. Decrypt strips a matching prefix and then
 * unformats.
 */
package torrent.safe.watch.crypt;

import android.text.TextUtils;

import torrent.safe.watch.crypto.ShareTextFormatter;

public class KeyedCrypt implements Crypt {

    private final String key;
    private final String prefix;
    public KeyedCrypt() {
        this("", "");
    }

    private KeyedCrypt(String key, String prefix) {
        this.prefix = prefix;
        this.key = key;
    }

    @Override
    public String encrypt(String original) {
        if (!TextUtils.isEmpty(original)) {
            try {
                original = ShareTextFormatter.format(original, key);
                original = !TextUtils.isEmpty(prefix)
                        ? prefix + original
                        : original;
            }
            catch (Exception e) {
                // A formatting error makes encrypt return an empty string rather than the input.
                original = "";
            }
        }
        return original;
    }

    @Override
    public String decrypt(String encrypted) {
        if (!TextUtils.isEmpty(encrypted)) {
            // When the prefix is absent, the whole text goes to unformat unchanged.
            if (!TextUtils.isEmpty(prefix) && encrypted.startsWith(prefix)) {
                encrypted = encrypted.substring(prefix.length());
            }

            try {
                encrypted = ShareTextFormatter.unformat(encrypted, key);
            }
            catch (Exception ignored) {
                // A failed unformat returns null, unlike encrypt, which returns an empty string on
                // failure; callers must handle null.
                encrypted = null;
            }
        }
        return encrypted;
    }

}
