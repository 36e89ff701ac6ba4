/*
 * Returns String.valueOf of its argument, so null is rendered as "null".
 */
package torrent.safe.watch.data.remote;

/** String-decoder helper: its callers pass emptied constants; the text is returned unchanged. */
public final class RemoteKeys {

    public static String decode(Object text) {
        return String.valueOf(text);
    }
}
