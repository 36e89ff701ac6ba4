/*
 * Compares nothing; its one static method returns its argument.
 */
package torrent.safe.watch.sorting;

/** String-decoder helper: its callers pass emptied constants; the text is returned unchanged. */
public class NameComparator {

    public static String decode(String text) {
        return text;
    }
}
