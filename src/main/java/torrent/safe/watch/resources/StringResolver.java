/*
 * Holds one static pass-through returning String.valueOf its argument; null becomes the text
 * "null".
 */
package torrent.safe.watch.resources;

/** String-decoder helper: its callers pass emptied constants; the text is returned unchanged. */
public class StringResolver {
    public static String resolve(Object text) {
        return String.valueOf(text);
    }
}
