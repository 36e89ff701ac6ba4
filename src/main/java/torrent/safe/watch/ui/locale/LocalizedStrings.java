/*
 * Gives static access to string resources through a locale-wrapped Resources object that init
 * builds from the application context. Until init runs, every lookup returns an empty string. The
 * unscramble helper, which decode simply forwards to, reverses character masking done with XOR.
 */
package torrent.safe.watch.ui.locale;

import android.content.Context;
import android.content.res.Resources;

import torrent.safe.watch.CurrentApplication;
import torrent.safe.watch.util.AppUtils;

public class LocalizedStrings {
    /**
     * Static, so one instance's init sets the resources for every caller. It stays null until init
     * runs.
     */
    private static Resources resources;

    public void init(Context context) {
        String token = ((CurrentApplication) context.getApplicationContext()).getAppComponent().getPreferenceStore().getSecretToken();
        resources = AppUtils.applyLocaleWrapper(context.getApplicationContext(), token).getResources();
    }

    public static String getLocalizedString(int resId) {
        return resources != null ? resources.getString(resId) : "";
    }

    public static String getFormattedString(int resId, Object... args) {
        return resources != null ? resources.getString(resId, args) : "";
    }

    // Walks the string from the end, XOR-ing characters alternately with two masks.
    public static String unscramble(Object in_) {
        // A non-String argument throws ClassCastException, and a null argument throws
        // NullPointerException at length().
        String source = (String) in_;
        int len = source.length();
        char[] buffer = new char[len];
        int j = len - 1;
        while (j >= 0) {
            char b = source.charAt(j);
            // The masks alternate by position counted from the end. For length 3, indexes 2 and 0
            // use '|' and index 1 uses 0x11, so the mask on the first character depends on whether
            // the length is odd.
            buffer[j] = (char) (b ^ '|');
            j--;
            // For odd lengths the loop ends on index 0 here, so it never reads index -1.
            if (j < 0) break;
            char a = source.charAt(j);
            buffer[j] = (char) (a ^ '\u0011');
            j--;
        }
        return new String(buffer);
    }

    public static String decode(Object value) {
        return unscramble(value);
    }
}
