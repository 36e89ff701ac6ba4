/*
 * Trims a link and percent-encodes its inner spaces, so " a b " becomes "a%20b", while null stays
 * null.
 */
package torrent.safe.watch.data.links;

/** Puts a link into a form an HTTP request accepts. */
public final class UrlHelper {

    private UrlHelper() {
    }

    public static String normalizeUrl(String url) {
        return url == null ? null : url.trim().replace(" ", "%20");
    }
}
