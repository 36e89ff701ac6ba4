/*
 * Mirrors each successful broadcast's path into a string preference binding: the path's URLs
 * become the holder's items, and the path name becomes its value when no value is present and it
 * differs.
 */
package torrent.safe.watch.binding;

import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.model.TorrentDetails;
import torrent.safe.watch.data.prefs.PrefValue;
import torrent.safe.watch.data.prefs.StringPrefBackup.StringPrefBackupBinding;
import torrent.safe.watch.data.prefs.StringPrefBackup.StringPrefBackupHolder;
import torrent.safe.watch.util.AppUtils;

public final class PathBinder {

    public PathBinder(final StringPrefBackupBinding binding, final Broadcaster broadcaster) {
        broadcaster.addListener(torrentDetails -> onSettingsChanged(binding, torrentDetails));
    }

    private static void onSettingsChanged(final StringPrefBackupBinding binding, final TorrentDetails torrentDetails) {
        if (!torrentDetails.isSuccessful()) {
            return;
        }

        final String path = torrentDetails.getPath().getName();
        final String[] aliases = torrentDetails.getPath().getUrls();

        // Name and URLs are read before update, so the lambda works on values taken once per
        // broadcast.
        binding.update(holder -> pushPath(aliases, path, holder));
    }

    private static void pushPath(final String[] paths, final String currentPath, final StringPrefBackupHolder holder) {
        // Items are replaced on every successful broadcast, even when the test below leaves the
        // value as it is.
        holder.setItems(paths);

        final PrefValue<String> value = holder.getValue();

        if (!value.isPresent() && !AppUtils.equalsSafe(holder.getValue().getValue(), currentPath)) {
            holder.setValue(new PrefValue<>(currentPath, false));
        }
    }
}
