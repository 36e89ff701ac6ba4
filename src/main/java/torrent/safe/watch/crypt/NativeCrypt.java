/*
 * Passes encryption and decryption to native methods that receive the Android Context and the
 * text. For null or empty input it returns null without calling them.
 */
package torrent.safe.watch.crypt;

import android.content.Context;
import android.text.TextUtils;

public final class NativeCrypt implements Crypt {

    public native String enc(Context context, String text, String initVec);
    public native String dec(Context context, String text, String initVec);

    private final Context context;

    public NativeCrypt(Context context) {
        this.context = context;
    }

    @Override
    public String encrypt(String original) {
        // Empty text comes back as null rather than as itself, and decrypt does the same.
        return !TextUtils.isEmpty(original)
                ? enc(context, original, "")
                : null;
    }

    @Override
    public String decrypt(String encrypted) {
        return !TextUtils.isEmpty(encrypted)
                ? dec(context, encrypted, "")
                : null;
    }

}
