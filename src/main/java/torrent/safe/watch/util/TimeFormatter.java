/*
 * Splits milliseconds into hours, minutes, seconds and milliseconds and passes them to the
 * caller's format string in that order; hours do not wrap at 24.
 */
package torrent.safe.watch.util;

public class TimeFormatter {
    public static String formatDuration(long milliseconds, String formatString) {
        Integer zero = 0;
        if (milliseconds < 1000L) {
            return String.format(formatString, zero, zero, zero, milliseconds);
        }
        // Example: 3723004 ms gives 3723 s, then 62 minutes, so 1 h, 2 min, 3 s and 4 ms.
        long ms = milliseconds % 1000L;
        long totalSeconds = milliseconds / 1000L;
        long seconds = totalSeconds % 60L;
        long totalMinutes = totalSeconds / 60L;
        long minutes = totalMinutes % 60L;
        long totalHours = totalMinutes / 60L;
        return String.format(formatString, totalHours, minutes, seconds, ms);
    }
}
