/*
 * Mirrors meta data from each successful broadcast's path into a string preference binding: the
 * meta file list becomes the holder's items and the meta hash becomes its value when no value is
 * present and it differs. It also carries a static decoder, xorDecode, aliased by decode.
 */
package torrent.safe.watch.binding;

import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.model.TorrentDetails;
import torrent.safe.watch.data.prefs.PrefValue;
import torrent.safe.watch.data.prefs.StringPrefAlt.StringPrefAltBinding;
import torrent.safe.watch.data.prefs.StringPrefAlt.StringPrefAltHolder;
import torrent.safe.watch.util.AppUtils;

public final class TrackerListBinder {

    public TrackerListBinder(final StringPrefAltBinding binding, final Broadcaster broadcaster) {
        broadcaster.addListener(torrentDetails -> onSettingsChanged(binding, torrentDetails));
    }

    // Reverses a two-key alternating XOR mask, walking the text from its end.
    public static String xorDecode(final Object encoded) {
        String text = (String) encoded;
        int length = text.length();
        char[] chars = new char[length];
        // Pairs run from the end: index takes key 0x14 and index - 1 takes 0x47; for length 2,
        // position 1 uses 0x14 and position 0 uses 0x47, then index drops to -1.
        int index = length - 1;
        while (index >= 0) {
            char current = text.charAt(index);
            int previous = index - 1;
            chars[index] = (char) (current ^ 0x14);
            if (previous < 0) {
                break;
            }
            index = previous - 1;
            chars[previous] = (char) (text.charAt(previous) ^ 0x47);
        }
        return new String(chars);
    }

    private static void onSettingsChanged(final StringPrefAltBinding binding, final TorrentDetails torrentDetails) {
        if (!torrentDetails.isSuccessful()) {
            return;
        }

        final String[] trackerUrls = torrentDetails.getPath().getMeta().getFiles();
        final String primaryTracker = torrentDetails.getPath().getMeta().getHash();

        // Both values are read before update, so the lambda works on one snapshot per broadcast.
        binding.update(holder -> pushTrackers(trackerUrls, primaryTracker, holder));
    }

    private static void pushTrackers(final String[] trackers, final String defaultTracker, final StringPrefAltHolder holder) {
        // Items are replaced on every successful broadcast; the value test below is independent of
        // them.
        holder.setItems(trackers);

        final PrefValue<String> value = holder.getValue();

        if (!value.isPresent() && !AppUtils.equalsSafe(holder.getValue().getValue(), defaultTracker)) {
            holder.setValue(new PrefValue<>(defaultTracker, false));
        }
    }

    public static String decode(Object value) {
        return xorDecode(value);
    }
}
