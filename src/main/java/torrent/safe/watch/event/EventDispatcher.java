/*
 * Records named app events by writing one line per event to AppLogger, each prefixed with 'event:
 * '. Every public method is static and forwards a fixed name, sometimes with an argument, to the
 * private send, so the prefix and log target are set in one place. The class has a private
 * constructor and no state, so calls need no setup or order.
 */
package torrent.safe.watch.event;

import com.app.logging.AppLogger;

/**
 * The app's analytics events (the attention item's clicks and showings, the language chosen in the
 * settings, the VPN disconnect dialog, ...): each is written to the app's log under its name.
 */
public final class EventDispatcher {

    private EventDispatcher() {
    }

    /**
     * Changing this line changes the format of every dispatched event at once.
     */
    private static void send(String event) {
        AppLogger.log("event: " + event);
    }

    /**
     * Logs the method name and tag; e.g. tag 'main' gives 'event: logAccountActive main'.
     */
    public static void logAccountActive(String tag, String account) {
        send("logAccountActive " + tag);
    }

    public static void logAccountCheck(String tag) {
        send("logAccountCheck " + tag);
    }

    public static void logAccountInactive(String tag) {
        send("logAccountInactive " + tag);
    }

    public static void logFastConnectionClick() {
        send("logFastConnectionClick");
    }

    public static void logFastConnectionShown() {
        send("logFastConnectionShown");
    }

    public static void logRemoveAdsClick() {
        send("logRemoveAdsClick");
    }

    public static void logRemoveAdsShown() {
        send("logRemoveAdsShown");
    }

    public static void logSecureConnectionClick() {
        send("logSecureConnectionClick");
    }

    public static void logSecureConnectionShown() {
        send("logSecureConnectionShown");
    }

    /**
     * The numbered methods take no arguments and log only their own name, e.g. 'event:
     * sendEvent015'.
     */
    public static void sendEvent015() {
        send("sendEvent015");
    }

    public static void sendEvent026() {
        send("sendEvent026");
    }

    public static void sendEvent030() {
        send("sendEvent030");
    }

    public static void sendEvent046() {
        send("sendEvent046");
    }

    public static void sendEvent054() {
        send("sendEvent054");
    }

    public static void sendEvent057() {
        send("sendEvent057");
    }

    public static void sendEvent078() {
        send("sendEvent078");
    }

    public static void sendEvent101() {
        send("sendEvent101");
    }

    public static void sendEvent115() {
        send("sendEvent115");
    }

    public static void sendEvent132() {
        send("sendEvent132");
    }

    public static void sendEvent137() {
        send("sendEvent137");
    }

    public static void sendEvent146() {
        send("sendEvent146");
    }

    public static void sendEvent162() {
        send("sendEvent162");
    }

    public static void sendEvent164() {
        send("sendEvent164");
    }

    public static void sendEvent170() {
        send("sendEvent170");
    }

    public static void sendEvent175() {
        send("sendEvent175");
    }

    public static void sendEvent177() {
        send("sendEvent177");
    }

    public static void sendEvent202() {
        send("sendEvent202");
    }

    public static void trackDisconnectCanceled() {
        send("trackDisconnectCanceled");
    }

    public static void trackDisconnectConfirmed() {
        send("trackDisconnectConfirmed");
    }

    /**
     * Logs 'text' and the key instead of the method name; e.g. key 'intro' gives 'event: text
     * intro', and a null key gives 'event: text null'.
     */
    public static void sendTextEventG(String key) {
        send("text " + key);
    }
}
