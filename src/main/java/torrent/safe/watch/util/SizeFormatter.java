/*
 * Scales a byte count down by the unit until it is below the unit, or until the "T" prefix is
 * reached, and prints it with one decimal.
 */
package torrent.safe.watch.util;

import java.util.Locale;

/** A byte count as text: in SI units (1000, "kB", "MB", ...) or in binary units (1024, "KB", "MB", ...). */
public final class SizeFormatter {

    private SizeFormatter() {
    }

    public static String format(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        // Counts below one unit, including negative ones, are printed as whole bytes without
        // scaling.
        if (bytes < unit) {
            return bytes + " B";
        }
        double value = bytes;
        int exponent = 0;
        // For example, 1536 with binary units divides once to 1.5, giving "1.5 KB". The loop stops
        // at 4 divisions, so counts past the tera range keep the "T" prefix with a value of the
        // unit or more.
        while (value >= unit && exponent < 4) {
            value /= unit;
            exponent++;
        }
        String prefix = (si ? "kMGT" : "KMGT").charAt(exponent - 1) + "B";
        return String.format(Locale.US, "%.1f %s", value, prefix);
    }
}
