/*
 * Holds two static helpers: one rebuilds text from a string through a character-by-character
 * transform, and the other hides the soft keyboard for a view.
 */
package torrent.safe.watch.ui.helper;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import torrent.safe.watch.data.torrent_downloader.fetch.DownloadStateUpdater;

public final class InputUtils {
    // Walks the text from the end, XOR-ing characters alternately with 0x22 and 0x21.
    public static String decodeText(Object text) {
        // The argument must be a String, or the cast throws.
        char[] decoded = new char[((String) text).length()];
        // The key pattern is counted from the end of the string. For length 3, index 2 uses 0x22,
        // index 1 uses 0x21 and index 0 uses 0x22, so the key for a position depends on the
        // string's length.
        for (int i = decoded.length - 1; i >= 0; ) {
            decoded[i] = (char) (((String) text).charAt(i) ^ '\"');
            i--;
            // This stops strings of odd length before the second step in the loop reads index -1.
            if (i < 0) {
                break;
            }
            decoded[i] = (char) (((String) text).charAt(i) ^ '!');
            i--;
        }
        return new String(decoded);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(DownloadStateUpdater.decodeString(""));
        // The view's window token picks which window's keyboard to hide, and flag 0 asks for no
        // extra hide conditions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
