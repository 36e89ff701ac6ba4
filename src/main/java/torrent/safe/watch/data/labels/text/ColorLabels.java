/*
 * Turns a stored subtitle colour key into a localized name for the two known colours, or returns
 * the key as given.
 */
package torrent.safe.watch.data.labels.text;

import android.content.res.Resources;

import torrent.safe.watch.R;
import torrent.safe.watch.ads.overlay.OverlayCallbacks;
import torrent.safe.watch.data.torrent_downloader.fetch.StorageLocation;

public final class ColorLabels {

    public static final String whiteKey = OverlayCallbacks.decodeText("");
    public static final String yellowKey = StorageLocation.decodeString("");

    public static String colorName(Resources res, String color) {
        // equals is called on the argument, so a null color throws; matching is exact and
        // case-sensitive, and unmatched values are returned unchanged.
        if (color.equals(whiteKey)) {
            return res.getString(R.string.white);
        } else if (color.equals(yellowKey)) {
            return res.getString(R.string.yellow);
        } else {
            return color;
        }
    }
}
