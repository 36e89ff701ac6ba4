/*
 * Keeps a process-wide map of session settings, and tells whether a link's query carries utm_
 * parameters.
 */
package torrent.safe.watch.data.api;

import android.net.Uri;

import java.util.HashMap;

/** Helpers of the lite screen: the settings it fixes for its session, and whether a link is tracked. */
public final class DataHelper {

    private static final HashMap<String, String> settings = new HashMap<>();

    private DataHelper() {
    }

    // Fixes settings for the lite session (the lite screen turns the VPN off: it runs none).
    public static void applySettings(HashMap<String, String> values) {
        // putAll overwrites values for keys already present; nothing here ever removes an entry.
        settings.putAll(values);
    }

    // A link that carries a campaign's tracking parameters (utm_...).
    public static boolean isTrackedLink(String link) {
        if (link == null) {
            return false;
        }
        Uri uri = Uri.parse(link);
        // Opaque URIs have no parsed query and getQueryParameterNames throws for them, so they are
        // ruled out first. Matching is case-sensitive, so UTM_source does not count.
        if (uri.isOpaque()) {
            return false;
        }
        for (String name : uri.getQueryParameterNames()) {
            if (name.startsWith("utm_")) {
                return true;
            }
        }
        return false;
    }
}
