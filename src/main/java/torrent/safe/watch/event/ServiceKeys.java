/*
 * decode turns any object into text with String.valueOf, so null yields "null"; decodeKey returns
 * its string as given.
 */
package torrent.safe.watch.event;

/** String-decoder helper: its callers pass emptied constants; the text is returned unchanged. */
public class ServiceKeys {

    public static String decode(Object text) {
        return String.valueOf(text);
    }

    public static String decodeKey(String text) {
        return text;
    }
}
