/*
 * Turns a text-size scale factor into a localized size label, falling back to the number's own
 * text.
 */
package torrent.safe.watch.data.labels.text;

import android.content.res.Resources;

import torrent.safe.watch.R;

public final class TextSizeLabels {

    public static String label(Resources res, Float value) {
        // The Float unboxes, so null throws, and the comparison is exact: a computed 0.7000001f
        // matches no case and returns "0.7000001".
        if (0.70f == value) {
            return res.getString(R.string.extra_small);
        } else if (0.85f == value) {
            return res.getString(R.string.small);
        } else if (1.0f == value) {
            return res.getString(R.string.normal);
        } else if (1.25f == value) {
            return res.getString(R.string.large);
        } else if (1.5f == value) {
            return res.getString(R.string.extra_large);
        } else {
            return Float.toString(value);
        }
    }
}
