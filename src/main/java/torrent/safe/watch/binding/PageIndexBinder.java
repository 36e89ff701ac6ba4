/*
 * Registers on an integer preference binding in its constructor and passes every emitted value,
 * unfiltered, to TorrentManager.setSortOrder.
 */
package torrent.safe.watch.binding;

import torrent.safe.watch.data.prefs.IntegerPref.IntegerPrefBinding;
import torrent.safe.watch.data.prefs.PrefValue;
import torrent.safe.watch.control.TorrentManager;

public final class PageIndexBinder {

    public PageIndexBinder(final IntegerPrefBinding binding, final TorrentManager torrentManager) {
        // The lambda holds torrentManager; the binder itself stores no state.
        binding.addListener(data -> pushValue(torrentManager, data));
    }

    private static void pushValue(final TorrentManager torrentManager, final PrefValue<Integer> data) {
        torrentManager.setSortOrder(data.getValue());
    }
}
