/*
 * Derives file names and extensions from links and mime types, and turns typed text into a link.
 * getFileName and sanitizeFileName both pass names through stripIllegal, and sanitizeFileName uses
 * getExtension as its test of whether a segment is a file name at all. extensionFromContentType
 * strips header parameters and then defers to the MimeTypeMap lookup in getExtensionForMimeType.
 */
package torrent.safe.watch.util;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

/** File names, extensions and encoding of the links the user adds or shares. */
public final class LinkUtils {

    private LinkUtils() {
    }

    // The extension of a file name, lower case and without the dot; "" when it has none.
    public static String getExtension(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        // A dot at index 0 is a hidden name such as ".nomedia" and counts as no extension; a
        // trailing dot leaves nothing after it. For example, "a.tar.gz" gives "gz".
        if (dot <= 0 || dot == fileName.length() - 1) {
            return "";
        }
        String extension = fileName.substring(dot + 1);
        // Any character after the last dot that is not a letter or digit means there is no
        // extension, so "v1.0-final" gives "" because of the '-'.
        for (int i = 0; i < extension.length(); i++) {
            if (!Character.isLetterOrDigit(extension.charAt(i))) {
                return "";
            }
        }
        return extension.toLowerCase(Locale.US);
    }

    // A file name for the link: its last path segment, else its host.
    public static String getFileName(Uri uri) {
        // Android's Uri returns this segment already percent-decoded, so an encoded slash arrives
        // as '/', and stripIllegal then turns it into '_'.
        String segment = uri.getLastPathSegment();
        if (!TextUtils.isEmpty(segment)) {
            return stripIllegal(segment);
        }
        // A link with no path segment falls back to its host, which is returned without
        // stripIllegal; with neither, the result is "".
        return uri.getHost() != null ? uri.getHost() : "";
    }

    public static String fileNameFromUri(Uri uri) {
        return getFileName(uri);
    }

    public static String fileNameFromUrl(String url) {
        return getFileName(Uri.parse(url));
    }

    // The path segment as a file name when it has an extension; "" when it is no file name.
    public static String sanitizeFileName(String segment) {
        return getExtension(segment).isEmpty() ? "" : stripIllegal(segment);
    }

    private static String stripIllegal(String name) {
        // Replaces each of \ / : * ? " < > | with '_'; for example, "a:b?.mp4" becomes "a_b_.mp4".
        return name.replaceAll("[\\\\/:*?\"<>|]", "_");
    }

    // The extension (with its dot) that the mime type is saved with; "" when unknown.
    public static String getExtensionForMimeType(String mimeType) {
        if (TextUtils.isEmpty(mimeType)) {
            return "";
        }
        // The lookup is given a trimmed, lower-case type, and it answers without a dot, so one is
        // added in front: "video/mp4" gives ".mp4".
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType.trim().toLowerCase(Locale.US));
        return TextUtils.isEmpty(extension) ? "" : "." + extension;
    }

    // As getExtensionForMimeType, for a Content-Type header (its parameters are dropped).
    public static String extensionFromContentType(String contentType) {
        if (TextUtils.isEmpty(contentType)) {
            return "";
        }
        int semicolon = contentType.indexOf(';');
        // Drops the parameters after ';', so "video/mp4; charset=x" is looked up as "video/mp4 ",
        // and the trim in getExtensionForMimeType removes the trailing space.
        return getExtensionForMimeType(semicolon >= 0 ? contentType.substring(0, semicolon) : contentType);
    }

    // URL-encodes a value for a query (null gives "").
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            // UTF-8 is always supported by the JVM, so the catch is not expected to run.
            // URLEncoder turns spaces into '+', not "%20".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // The text as a web link: trimmed, with https:// put before it when it names no scheme.
    public static String toLink(String text) {
        String link = text.trim();
        // The text is kept as it is whenever Uri finds a scheme, which happens for any text with a
        // colon before its first '/', '?' or '#'.
        return Uri.parse(link).getScheme() == null ? "https://" + link : link;
    }
}
