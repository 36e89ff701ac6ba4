/*
 * Sets a torrent item's tag and status from its done or read-only state, its file type and its
 * progress, and resets progress once it passes 95 percent. It also holds a pairwise XOR decoder,
 * reached directly or through decodeString.
 */
package torrent.safe.watch.data.torrent_downloader.fetch;

import torrent.safe.watch.UrlUtils;
import torrent.safe.watch.sorting.SizeComparator;
import torrent.safe.watch.data.torrent_downloader.TorrentStates;
import torrent.safe.watch.data.torrent_downloader.model.TorrentItem;
import torrent.safe.watch.ui.player.PlaylistLoader;

public class DownloadStateUpdater {

    // XOR-decodes a scrambled string, alternating two keys from the end
    public static String decode(Object input) {
        String text = (String) input;
        int length = text.length();
        char[] chars = new char[length];
        int index = length - 1;
        // Walks backwards two characters at a time, XORing the later one with 0x2f and the one
        // before it with 0x43; for length 3, index 2 gets 0x2f, index 1 gets 0x43 and index 0 gets
        // 0x2f.
        while (index >= 0) {
            char current = text.charAt(index);
            int next = index - 1;
            chars[index] = (char) (current ^ 0x2f);
            // Only reached at index 0 when the length is odd.
            if (next < 0) {
                break;
            }
            index = next - 1;
            chars[next] = (char) (text.charAt(next) ^ 0x43);
        }
        return new String(chars);
    }

    public static void updateDownloadState(final TorrentItem item) {
        // Items that are neither done nor read-only only get a tag; their status and progress stay
        // as they were.
        if (!TorrentStates.isDone(item.status) && !item.readOnly) {
            item.tag = SizeComparator.decode("");
            return;
        }

        // The cast truncates, so a progress of 0.956 gives 95.
        final long progress = (long) (item.getProgress() * 100); // %

        if (UrlUtils.isStreamUrl(item.fileName)) {
            item.tag = SizeComparator.decode("");
        } else if (UrlUtils.isVideoFile(item.fileName)) {
            item.tag = item.hasSourceInfo() ? PlaylistLoader.unscramble("") : SizeComparator.decode("");
            // Progress from 2 to 94 gives status 1004. A progress of exactly 95 gives finished,
            // but the reset below needs more than 95.
            if (progress > 1 && progress < 95) {
                item.status = 1004;
            } else {
                item.status = TorrentStates.finished;
            }
        } else {
            item.tag = PlaylistLoader.unscramble("");
        }

        // Applies to every file type, after the tag and status above are set.
        if (progress > 95) {
            item.setProgressRaw(0);
            item.markFinished();
        }
    }

    public static String decodeString(Object value) {
        return decode(value);
    }
}
