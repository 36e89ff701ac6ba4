/*
 * Copies the enabled flag of each successful TorrentDetails broadcast into a boolean preference
 * binding when the binding's current value is not present and differs, and also exposes a static
 * character decoder, xorDecode, reachable through decode.
 */
package torrent.safe.watch.binding;

import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.model.TorrentDetails;
import torrent.safe.watch.data.prefs.BooleanPref.BooleanPrefBinding;
import torrent.safe.watch.data.prefs.PrefValue;
import torrent.safe.watch.util.AppUtils;

public final class BooleanFlagBinder {

    public BooleanFlagBinder(final BooleanPrefBinding binding, final Broadcaster broadcaster) {
        broadcaster.addListener(torrentDetails -> onSettingsChanged(binding, torrentDetails));
    }

    // Reverses a two-key alternating XOR mask, walking the text from its end.
    public static String xorDecode(final Object encoded) {
        String text = (String) encoded;
        int length = text.length();
        char[] chars = new char[length];
        // Each pass fills a pair, index with key 0x75 and index - 1 with 0x78, then steps back
        // two; for length 3, positions 2 and 0 take 0x75 and position 1 takes 0x78.
        int index = length - 1;
        while (index >= 0) {
            char current = text.charAt(index);
            int previous = index - 1;
            chars[index] = (char) (current ^ 0x75);
            if (previous < 0) {
                break;
            }
            index = previous - 1;
            chars[previous] = (char) (text.charAt(previous) ^ 0x78);
        }
        return new String(chars);
    }

    private static void onSettingsChanged(final BooleanPrefBinding binding, final TorrentDetails torrentDetails) {
        if (!torrentDetails.isSuccessful()) {
            return;
        }

        final boolean value = torrentDetails.getEnabled();

        // Same gate as the other flag binders: only an absent, differing current value is
        // replaced.
        if (!binding.getCurrent().isPresent() && !AppUtils.equalsSafe(binding.getCurrent().getValue(), value)) {
            binding.setValue(new PrefValue<>(value, false));
        }
    }

    public static String decode(Object value) {
        return xorDecode(value);
    }
}
