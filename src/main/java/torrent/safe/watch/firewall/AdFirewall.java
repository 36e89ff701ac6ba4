/*
 * Holds one static pass-through that returns its String argument as is, null included.
 */
package torrent.safe.watch.firewall;

/** String-decoder helper: its callers pass emptied constants; the text is returned unchanged. */
public class AdFirewall {

    public static String decode(String text) {
        return text;
    }
}
