/*
 * Forwards each value emitted by an integer preference binding to TorrentManager.setFilterMode,
 * and carries a static decoder, xorDecode, exposed again as decode and decodeString.
 */
package torrent.safe.watch.binding;

import torrent.safe.watch.data.prefs.IntegerPrefSecond.IntegerPrefSecondBinding;
import torrent.safe.watch.data.prefs.PrefValue;
import torrent.safe.watch.control.TorrentManager;

public final class PageCountBinder {

    public PageCountBinder(final IntegerPrefSecondBinding binding, final TorrentManager torrentManager) {
        binding.addListener(data -> pushValue(torrentManager, data));
    }

    // Reverses a two-key alternating XOR mask, walking the text from its end.
    public static String xorDecode(final Object encoded) {
        String text = (String) encoded;
        int length = text.length();
        char[] chars = new char[length];
        // From the end, the char at index takes key 9 and the one before it 0x4f, so the last
        // position always uses 9 and, for length 2, position 0 uses 0x4f.
        int index = length - 1;
        while (index >= 0) {
            char current = text.charAt(index);
            int previous = index - 1;
            chars[index] = (char) (current ^ 9);
            if (previous < 0) {
                break;
            }
            index = previous - 1;
            chars[previous] = (char) (text.charAt(previous) ^ 0x4f);
        }
        return new String(chars);
    }

    private static void pushValue(final TorrentManager torrentManager, final PrefValue<Integer> data) {
        // No presence or equality check, so every emission reaches the manager.
        torrentManager.setFilterMode(data.getValue());
    }

    public static String decode(Object value) {
        return xorDecode(value);
    }

    public static String decodeString(Object value) {
        return xorDecode(value);
    }
}
