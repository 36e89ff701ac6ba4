/*
 * Copies the tracker list of each successful broadcast into a string preference binding and fills
 * in a value when none is present; it also carries a static decoder, xorDecode, aliased by decode.
 */
package torrent.safe.watch.binding;

import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.model.TorrentDetails;
import torrent.safe.watch.data.prefs.PrefValue;
import torrent.safe.watch.data.prefs.StringPref.StringPrefBinding;
import torrent.safe.watch.data.prefs.StringPref.StringPrefHolder;
import torrent.safe.watch.tracking.TimedRequestGate;

public final class ServerListBinder {

    public ServerListBinder(final StringPrefBinding binding, final Broadcaster broadcaster) {
        broadcaster.addListener(torrentDetails -> onSettingsChanged(binding, torrentDetails));
    }

    // Reverses a two-key alternating XOR mask, walking the text from its end.
    public static String xorDecode(final Object encoded) {
        String text = (String) encoded;
        int length = text.length();
        char[] chars = new char[length];
        // Walks pairs from the end: index takes key 0x6c and index - 1 takes 0x74; for length 3,
        // positions 2 and 0 use 0x6c and position 1 uses 0x74.
        int index = length - 1;
        while (index >= 0) {
            char current = text.charAt(index);
            int previous = index - 1;
            chars[index] = (char) (current ^ 0x6c);
            if (previous < 0) {
                break;
            }
            index = previous - 1;
            chars[previous] = (char) (text.charAt(previous) ^ 0x74);
        }
        return new String(chars);
    }

    private static void onSettingsChanged(final StringPrefBinding binding, final TorrentDetails torrentDetails) {
        if (!torrentDetails.isSuccessful()) {
            return;
        }

        final String[] trackers = torrentDetails.getTrackers();

        binding.update(holder -> pushServers(trackers, holder));
    }

    private static void pushServers(final String[] trackers, final StringPrefHolder holder) {
        // Items are replaced on every successful broadcast before the value is checked.
        holder.setItems(trackers);

        final PrefValue<String> value = holder.getValue();

        // Unlike the path and tracker binders there is no equality test: any absent value is
        // replaced with the string from TimedRequestGate.decode.
        if (!value.isPresent()) {
            holder.setValue(new PrefValue<>(TimedRequestGate.decode(""), false));
        }
    }

    public static String decode(Object value) {
        return xorDecode(value);
    }
}
