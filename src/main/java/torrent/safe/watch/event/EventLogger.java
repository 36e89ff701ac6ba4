/*
 * Writes lite-screen events to AppLogger as single lines prefixed with 'lite: '; every public
 * method is a stateless static wrapper around the private log.
 */
package torrent.safe.watch.event;

import android.content.Context;

import com.app.logging.AppLogger;

/** The lite screen's events (install prompt, interstitial, page look-ups), written to the app's log. */
public final class EventLogger {

    private EventLogger() {
    }

    /**
     * All entries share this prefix, which keeps them apart from EventDispatcher's 'event: '
     * lines.
     */
    private static void log(String event) {
        AppLogger.log("lite: " + event);
    }

    public static void logTrackedLink(Context context) {
        log("tracked link");
    }

    public static void logInstallPromptShown(Context context) {
        log("install prompt shown");
    }

    public static void logInstallPromptFailed(Context context) {
        log("install prompt failed");
    }

    public static void logInstallPromptCanceled(Context context) {
        log("install prompt canceled");
    }

    public static void logInterstitialDismissed(Context context) {
        log("interstitial dismissed");
    }

    public static void logInterstitialShown(Context context) {
        log("interstitial shown");
    }

    public static void logInterstitialImpression(Context context) {
        log("interstitial impression");
    }

    public static void logInterstitialShowFailed(Context context) {
        log("interstitial show failed");
    }

    /**
     * e.g. code 404 logs 'lite: fetch code 404'.
     */
    public static void logFetchCode(Context context, int code) {
        log("fetch code " + code);
    }

    /**
     * String concatenation logs a null message as 'lite: fetch message null'.
     */
    public static void logFetchMessage(Context context, String message) {
        log("fetch message " + message);
    }

    /**
     * e.g. stage 'load', attempt 2, total 5 logs 'lite: fetch load 2/5'; the two numbers are not
     * checked against each other.
     */
    public static void logFetchProgress(Context context, String stage, int attempt, int total) {
        log("fetch " + stage + " " + attempt + "/" + total);
    }
}
