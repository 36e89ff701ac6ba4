/*
 * Each method writes one fixed phrase plus the hash through AppLogger. A null hash is written as
 * the text null by string concatenation.
 */
package torrent.safe.watch.analytics;

import com.app.logging.AppLogger;

/** Analytics events of the "connect the VPN?" dialog, written to the app log with the item they concern. */
public final class Event {

    public static void trackShown(String hash) {
        AppLogger.log("vpn prompt shown " + hash);
    }

    public static void trackConnect(String hash) {
        AppLogger.log("vpn prompt connect " + hash);
    }

    public static void trackNoVpn(String hash) {
        AppLogger.log("vpn prompt without vpn " + hash);
    }
}
