/*
 * Returns String.valueOf of its argument, so a null argument becomes the text "null".
 */
package torrent.safe.watch.data.core;

/** String-decoder helper: its callers pass emptied constants; the text is returned unchanged. */
public class MaskDecoder {
    public static String reverseMask(Object text) {
        return String.valueOf(text);
    }
}
