/*
 * Turns a message template and a torrent item into share text. resolveShareText substitutes a
 * default template when none is given and hands it to buildTemplate. buildTemplate replaces each
 * placeholder token with the URL-encoded value of one torrent field and appends further encoded
 * fields. A non-empty result is then converted by LinkUtils.toLink. Token and separator strings
 * come from two decode helpers, called anew on each build.
 */
package torrent.safe.watch.util;

import android.text.TextUtils;

import torrent.safe.watch.storage.SourceStorageCleaner;
import torrent.safe.watch.util.LinkUtils;
import torrent.safe.watch.data.model.TorrentRecord;
import torrent.safe.watch.data.torrent_downloader.fetch.TorrentFetcher;
import torrent.safe.watch.data.torrent_downloader.model.TorrentItem;

class ShareTextBuilder {
    private static final String FIRST_TEXT = TorrentRecord.reverseMask("");
    private static final String SECOND_TEXT = SourceStorageCleaner.xorDecode("");
    private static final String THIRD_TEXT = TorrentRecord.reverseMask("");
    private static final String FOURTH_TEXT = SourceStorageCleaner.xorDecode("");
    private static final String FIFTH_TEXT = TorrentRecord.reverseMask("");
    private static final String SIXTH_TEXT = SourceStorageCleaner.xorDecode("");
    private static final String SEVENTH_TEXT = TorrentRecord.reverseMask("");
    private static final String EIGHTH_TEXT = SourceStorageCleaner.xorDecode("");
    private static final String NINTH_TEXT = TorrentRecord.reverseMask("");
    private static final String TENTH_TEXT = SourceStorageCleaner.xorDecode("");
    private static final String ELEVENTH_TEXT = TorrentRecord.reverseMask("");
    private static final String TWELFTH_TEXT = SourceStorageCleaner.xorDecode("");

    /**
     * Every occurrence of the token is replaced, and the value always goes through
     * LinkUtils.encode first, so torrent fields never appear raw in the result.
     */
    private static String replaceToken(String text, String token, String encoded) {
        return text.replace(token, LinkUtils.encode(encoded));
    }

    static String resolveShareText(String rawMessage, TorrentItem torrent) {
        // A null template is swapped for a decoded default, so the replace calls in buildTemplate
        // always have a receiver.
        if (rawMessage == null) {
            rawMessage = SourceStorageCleaner.xorDecode("");
        }
        String message = buildTemplate(rawMessage, torrent);
        // An empty result, such as the one returned for a null torrent, comes back as is without
        // link conversion.
        if (!TextUtils.isEmpty(message)) {
            message = LinkUtils.toLink(message);
        }
        return message;
    }

    private static String buildTemplate(String rawMessage, TorrentItem torrent) {
        // With no torrent there is nothing to fill in, so the caller gets an empty string.
        if (torrent == null) return "";
        String magnetToken = TorrentRecord.reverseMask("");
        String magnet = "";
        // The magnet value is filled only when notes is empty. In that case the item's own magnet
        // is used, or, if that is empty, a value built by TorrentFetcher.formatMessage from the
        // tracker and the formatted name. When notes is present, the magnet token receives an
        // empty input.
        if (TextUtils.isEmpty(torrent.notes)) {
            magnet = TextUtils.isEmpty(torrent.magnet)
                    ? TorrentFetcher.formatMessage(torrent.tracker, torrent.getFormattedName())
                    : torrent.magnet;
        }
        String resolved = replaceToken(rawMessage, magnetToken, magnet);
        resolved = replaceToken(resolved, SourceStorageCleaner.xorDecode(""), torrent.title);
        resolved = replaceToken(resolved, TorrentRecord.reverseMask(""), torrent.extension);
        resolved = replaceToken(resolved, SourceStorageCleaner.xorDecode(""), torrent.webSeedUrl);
        // sizeBytes becomes decimal text before encoding; for example, 1048576 is inserted as the
        // encoding of "1048576".
        resolved = replaceToken(resolved, TorrentRecord.reverseMask(""), String.valueOf(torrent.sizeBytes));
        resolved = replaceToken(resolved, SourceStorageCleaner.xorDecode(""), torrent.directory);
        resolved = replaceToken(resolved, TorrentRecord.reverseMask(""), torrent.mimeType);
        resolved = replaceToken(resolved, SourceStorageCleaner.xorDecode(""), torrent.subPath);
        resolved = replaceToken(resolved, TorrentRecord.reverseMask(""), torrent.infoHash);
        resolved = replaceToken(resolved, SourceStorageCleaner.xorDecode(""), torrent.fileName);
        // When notes is set, one more token is filled with a decoded fixed value instead of
        // torrent data.
        if (!TextUtils.isEmpty(torrent.notes)) {
            resolved = replaceToken(resolved, TorrentRecord.reverseMask(""), SourceStorageCleaner.xorDecode(""));
        }
        // Five more fields follow the filled template, each preceded by its own decoded separator
        // and encoded, in the fixed order fileIndexes, category, group, pathList, notes.
        return resolved + TorrentRecord.reverseMask("") + LinkUtils.encode(torrent.fileIndexes)
                + SourceStorageCleaner.xorDecode("") + LinkUtils.encode(torrent.category)
                + TorrentRecord.reverseMask("") + LinkUtils.encode(torrent.group)
                + SourceStorageCleaner.xorDecode("") + LinkUtils.encode(torrent.pathList)
                + TorrentRecord.reverseMask("") + LinkUtils.encode(torrent.notes);
    }
}
