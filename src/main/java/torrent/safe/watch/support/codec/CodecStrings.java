/*
 * Converts the argument with String.valueOf, so null yields the text null, never a null reference.
 */
package torrent.safe.watch.support.codec;

/** String-decoder helper: its callers pass emptied constants; the text is returned unchanged. */
public final class CodecStrings {

    public static String decode(Object text) {
        return String.valueOf(text);
    }
}
