/*
 * Maps hardware-acceleration mode codes -1 to 2 to localized labels, falling back to the number
 * itself.
 */
package torrent.safe.watch.data.labels;

import android.content.res.Resources;

import torrent.safe.watch.R;

public final class HardwareAccelLabels {
    
    public static String label(Resources res, Integer value) {
        // Switching on an Integer unboxes it, so a null value throws NullPointerException, and an
        // unknown code such as 3 comes back as the text "3".
        switch (value) {
            case -1:
                return res.getString(R.string.hardware_acceleration_automatic);
            case 0:
                return res.getString(R.string.hardware_acceleration_disabled);
            case 1:
                return res.getString(R.string.hardware_acceleration_decoding);
            case 2:
                return res.getString(R.string.hardware_acceleration_full);
            default:
                return Integer.toString(value);
        }
    }
}
