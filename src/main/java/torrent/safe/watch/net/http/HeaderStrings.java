/*
 * Non-instantiable holder of one static pass-through that returns its argument unchanged.
 */
package torrent.safe.watch.net.http;

public final class HeaderStrings {

    private HeaderStrings() {
    }

    // Emptied constants pass through unchanged.
    public static String decode(String text) {
        return text;
    }
}
