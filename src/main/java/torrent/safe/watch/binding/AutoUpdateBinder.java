/*
 * Copies the active flag from each successful TorrentDetails broadcast into a boolean preference
 * binding, wiring itself up entirely in the constructor.
 */
package torrent.safe.watch.binding;

import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.model.TorrentDetails;
import torrent.safe.watch.data.prefs.BooleanPrefSecond.BooleanPrefSecondBinding;
import torrent.safe.watch.data.prefs.PrefValue;
import torrent.safe.watch.util.AppUtils;

public final class AutoUpdateBinder {

    public AutoUpdateBinder(final BooleanPrefSecondBinding binding, final Broadcaster broadcaster) {
        broadcaster.addListener(torrentDetails -> onSettingsChanged(binding, torrentDetails));
    }

    private static void onSettingsChanged(final BooleanPrefSecondBinding binding, final TorrentDetails torrentDetails) {
        if (!torrentDetails.isSuccessful()) {
            return;
        }

        final boolean value = torrentDetails.isActive();

        // Both tests must hold: a present current value is never overwritten, and an equal one is
        // not rewritten, so repeated identical broadcasts make no setValue call.
        if (!binding.getCurrent().isPresent() && !AppUtils.equalsSafe(binding.getCurrent().getValue(), value)) {
            binding.setValue(new PrefValue<>(value, false));
        }
    }
}
