/*
 * Copies the paused flag of each successful TorrentDetails broadcast into a boolean preference
 * binding, registering its listener in the constructor.
 */
package torrent.safe.watch.binding;

import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.model.TorrentDetails;
import torrent.safe.watch.data.prefs.BooleanPrefThird.BooleanPrefThirdBinding;
import torrent.safe.watch.data.prefs.PrefValue;
import torrent.safe.watch.util.AppUtils;

public class SeedingFlagBinder {

    public SeedingFlagBinder(final BooleanPrefThirdBinding binding, final Broadcaster broadcaster) {
        broadcaster.addListener(torrentDetails -> onSettingsChanged(binding, torrentDetails));
    }

    private static void onSettingsChanged(final BooleanPrefThirdBinding binding, final TorrentDetails torrentDetails) {
        // Failed broadcasts are dropped before any value is read.
        if (!torrentDetails.isSuccessful()) {
            return;
        }

        final boolean value = torrentDetails.isPaused();

        // Writes only when the current value is absent and differs, so repeated identical
        // broadcasts leave the binding untouched.
        if (!binding.getCurrent().isPresent() && !AppUtils.equalsSafe(binding.getCurrent().getValue(), value)) {
            binding.setValue(new PrefValue<>(value, false));
        }
    }
}
