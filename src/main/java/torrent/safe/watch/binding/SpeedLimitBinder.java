/*
 * Registers on an integer setting binding and hands every emitted value to
 * TorrentManager.setGroupMode, with no presence or equality check.
 */
package torrent.safe.watch.binding;

import torrent.safe.watch.data.prefs.IntegerSetting.IntegerSettingBinding;
import torrent.safe.watch.data.prefs.PrefValue;
import torrent.safe.watch.control.TorrentManager;

public final class SpeedLimitBinder {

    public SpeedLimitBinder(final IntegerSettingBinding binding, final TorrentManager torrentManager) {
        // The binder keeps no fields; only this listener holds the manager.
        binding.addListener(data -> pushValue(torrentManager, data));
    }

    private static void pushValue(final TorrentManager torrentManager, final PrefValue<Integer> data) {
        torrentManager.setGroupMode(data.getValue());
    }
}
