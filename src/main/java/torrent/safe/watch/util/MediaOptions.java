/*
 * Supplies a fixed list of option names and sets hardware-decoding options on a libVLC media
 * object. getOptionNames builds a fresh list on each call from strings returned by two decode
 * helpers. configureHardwareDecoding turns bit flags and a mode number into setHWDecoderEnabled
 * and addOption calls on the given media. The two methods share no state and can be called in any
 * order.
 */
package torrent.safe.watch.util;

import java.util.ArrayList;

import org.videolan.libvlc.interfaces.IMedia;

import torrent.safe.watch.binding.TrackerListBinder;
import torrent.safe.watch.data.torrent_downloader.TorrentInfo;

public class MediaOptions {
    public static ArrayList<String> getOptionNames() {
        // Capacity 50 is only the starting size; the calls below add 22 entries, one per call.
        ArrayList<String> options = new ArrayList<>(50);
        options.add(TrackerListBinder.decode(""));
        options.add(TorrentInfo.decode(""));

        options.add(TrackerListBinder.decode(""));
        options.add(TorrentInfo.decode(""));

        options.add(TrackerListBinder.decode(""));
        options.add(TorrentInfo.decode(""));

        options.add(TrackerListBinder.decode(""));
        options.add(TorrentInfo.decode(""));

        options.add(TrackerListBinder.decode(""));

        options.add("");
        options.add(TorrentInfo.decode(""));
        options.add(TrackerListBinder.decode(""));
        options.add(TorrentInfo.decode(""));
        options.add(TrackerListBinder.decode(""));
        options.add(TorrentInfo.decode(""));
        options.add(TrackerListBinder.decode(""));
        options.add(TorrentInfo.decode(""));
        options.add(TrackerListBinder.decode(""));
        options.add(TorrentInfo.decode(""));
        options.add(TrackerListBinder.decode(""));
        options.add(TorrentInfo.decode(""));
        options.add(TrackerListBinder.decode(""));

        return options;
    }

    /**
     * Flag bit 2 forces mode 0 whatever hwDecoding was. Mode 0 disables hardware decoding, modes 1
     * and 2 enable it, and mode 1 also adds two options; any other mode leaves the decoder setting
     * alone. Independently, bit 1 clear adds one option and bit 4 set adds another. Example: flags
     * 6 with hwDecoding 1 gives mode 0, so the decoder is disabled, and bit 1 is clear and bit 4
     * set, so both trailing options are added.
     */
    public static void configureHardwareDecoding(IMedia m, int flags, int hwDecoding) {
        boolean softwareHwDecoder = (flags & 1) == 0;
        boolean softwareHwEncoder = (flags & 4) != 0;
        if ((flags & 2) != 0) {
            hwDecoding = 0;
        }
        if (hwDecoding == 0) {
            m.setHWDecoderEnabled(false, false);
        } else if (hwDecoding == 2 || hwDecoding == 1) {
            m.setHWDecoderEnabled(true, true);
            if (hwDecoding == 1) {
                m.addOption(TorrentInfo.decode(""));
                m.addOption(TrackerListBinder.decode(""));
            }
        }
        if (softwareHwDecoder) {
            m.addOption(TorrentInfo.decode(""));
        }
        if (softwareHwEncoder) {
            m.addOption(TrackerListBinder.decode(""));
        }
    }
}
