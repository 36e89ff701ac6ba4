/*
 * Holds one global, mutable logcat switch that starts on.
 */
package torrent.safe.watch;

/** Whether the app's log goes to logcat, where the support-log share reads it: AppLogger always writes there. */
public final class LogcatTree {

    public static boolean enabled = true;

    private LogcatTree() {
    }
}
