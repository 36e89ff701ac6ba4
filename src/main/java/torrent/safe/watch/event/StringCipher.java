/*
 * Three static pass-throughs, each returning String.valueOf of its argument, so a null argument
 * comes back as the text "null" rather than null.
 */
package torrent.safe.watch.event;

/** String-decoder helper: its callers pass emptied constants; the text is returned unchanged. */
public class StringCipher {

    public static String decipher(Object text) {
        return String.valueOf(text);
    }

    public static String decode(Object text) {
        return String.valueOf(text);
    }

    public static String decrypt(Object text) {
        return String.valueOf(text);
    }
}
