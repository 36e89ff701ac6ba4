/*
 * Builds a MediaInfo2 for a link in one of two ways. Magnet links take their title and file name
 * from the dn parameter, and other links take a file name, MIME type and playable flag from their
 * path. The listener variant answers at once for links it can resolve directly; for any other link
 * it first looks the link up in the DataSource cache and hands the resulting entries to an
 * InfoLoader.
 */
package torrent.safe.watch.data.info;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.util.Collections;
import java.util.List;

import torrent.safe.watch.data.DataSource;
import torrent.safe.watch.data.MediaInfo2;
import torrent.safe.watch.data.adapter.CacheEntry;
import torrent.safe.watch.ui.lite.InfoReadyListener;

/**
 * Turns a link into its MediaInfo2. A link that names no file (and is no magnet) may be a short link saved in the
 * back end's cache by a share: it is looked up there first, and the link saved under it is the one resolved.
 */
public final class LinkUtils {

    private static final String MAGNET_SCHEME = "magnet:";

    private LinkUtils() {
    }

    public static boolean isMagnetLink(String link) {
        // The prefix test ignores case, so "MAGNET:?xt=..." counts, and null is false.
        return link != null && link.regionMatches(true, 0, MAGNET_SCHEME, 0, MAGNET_SCHEME.length());
    }

    // A link as it arrives from outside (the install referrer, an intent): URL-decoded and trimmed.
    public static String normalize(String link) {
        // Uri.decode runs before trim, so "%20magnet:?x" first becomes " magnet:?x" and then
        // "magnet:?x".
        return Uri.decode(link).trim();
    }

    public static MediaInfo2 resolve(Uri uri) {
        MediaInfo2 info = new MediaInfo2();
        String link = uri.toString();
        info.setUri(uri);
        info.setResolvedLink(link);
        // For magnets the display name is both title and file name; without a dn both stay null,
        // and no MIME type or playable flag is set.
        if (isMagnetLink(link)) {
            String name = magnetParameter(link, "dn");
            info.setTitle(name);
            info.setFileName(name);
        } else {
            String fileName = torrent.safe.watch.util.LinkUtils.getFileName(uri);
            info.setFileName(fileName);
            String extension = torrent.safe.watch.util.LinkUtils.getExtension(fileName);
            // An empty extension skips the lookup, and only video/ or audio/ types mark the info
            // playable, so "clip.mp4" giving video/mp4 is playable while "notes.txt" is not.
            String mimeType = extension.isEmpty() ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            info.setMimeType(mimeType);
            info.setPlayable(mimeType != null && (mimeType.startsWith("video/") || mimeType.startsWith("audio/")));
        }
        return info;
    }

    public static void resolve(Uri uri, DataSource source, InfoReadyListener listener) {
        String link = uri.toString();
        if (source == null || isMagnetLink(link)
                || !torrent.safe.watch.util.LinkUtils.getExtension(uri.getLastPathSegment()).isEmpty()) {
            listener.onInfoReady(resolve(uri));
            return;
        }
        // A link the cache does not hold (or a failed lookup) is resolved as it is.
        List<CacheEntry> itself = Collections.singletonList(new CacheEntry(link, link));
        // Unlike the early branch, the listener is reached only through InfoLoader, once the cache
        // lookup emits its list or fails.
        source.loadCache(link)
                .map(entries -> entries.isEmpty() ? itself : entries)
                .onErrorReturnItem(itself)
                .subscribe(new InfoLoader(listener, true));
    }

    // A parameter of a magnet link ("magnet:?xt=...&dn=..."), decoded; null when it has none.
    private static String magnetParameter(String link, String name) {
        int query = link.indexOf('?');
        if (query < 0) {
            return null;
        }
        // Only the text after the first '?' is scanned; pairs split on '&', and the first pair
        // whose key equals name exactly, case-sensitive, wins.
        for (String pair : link.substring(query + 1).split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0 && pair.substring(0, equals).equals(name)) {
                // '+' becomes a space before percent-decoding, so "dn=My+Film%2B" gives "My Film+"
                // with the decoded plus kept; an empty value gives null.
                String value = Uri.decode(pair.substring(equals + 1).replace('+', ' '));
                return TextUtils.isEmpty(value) ? null : value;
            }
        }
        return null;
    }
}
